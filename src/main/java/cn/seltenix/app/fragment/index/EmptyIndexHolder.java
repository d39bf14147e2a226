/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.seltenix.app.fragment.index;

class EmptyIndexHolder {
}
