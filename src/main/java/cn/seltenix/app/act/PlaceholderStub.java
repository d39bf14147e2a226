package cn.seltenix.app.act;

/**
 * placeholder类
 */
class PlaceholderStub {

}
