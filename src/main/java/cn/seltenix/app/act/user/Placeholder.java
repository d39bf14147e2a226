/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cn.seltenix.app.act.user;

class Placeholder {}
