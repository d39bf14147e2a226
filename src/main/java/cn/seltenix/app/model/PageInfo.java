package cn.seltenix.app.model;

/**
 * The paged list wrapper under its older package name; the paging state is that of
 * model.base.PageInfo, so a page read by either name serves both.
 */
public class PageInfo<T> extends cn.seltenix.app.model.base.PageInfo<T> {
}
