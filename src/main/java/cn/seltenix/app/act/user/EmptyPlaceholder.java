/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package cn.seltenix.app.act.user;

class EmptyPlaceholder {
}
