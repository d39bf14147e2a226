/*
 * Package-private class with only an empty constructor, and no state or behavior.
 */
package cn.seltenix.app.act.groups;

class EmptyGroupsHolder {

    EmptyGroupsHolder() {

    }

}
