/*
 * Declares an empty package-private class with only the default constructor.
 */
package cn.seltenix.app.act.groups;

class GroupsEmptyHolder {
}
