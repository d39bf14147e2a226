/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package cn.seltenix.app.act.groups;

class PostAddPermissionsAccess {
}
