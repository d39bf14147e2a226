/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package cn.seltenix.app.act.user;

class EmptyUserHolder {

}
