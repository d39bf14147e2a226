/*
 * Package-private class with no fields or methods of its own.
 */
package cn.seltenix.app.act.groups;

class GroupsPlaceholder {
}
