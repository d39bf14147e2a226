/*
 * Empty class with no fields, methods or behavior of its own.
 */
package cn.seltenix.app.act.info;

class InfoSubReplysStub {
}
