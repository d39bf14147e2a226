/*
 * Empty class with no fields or methods.
 */
package cn.seltenix.app.shop.act;

class PlaceholderHolder {
}
