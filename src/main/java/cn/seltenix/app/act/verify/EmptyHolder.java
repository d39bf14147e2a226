/*
 * Declares a package-private class with no members and no behaviour.
 */
package cn.seltenix.app.act.verify;

class EmptyHolder {
}
