/*
 * Test run on a list item together with its position, returning whether it matches.
 */
package cn.seltenix.app.callback2;

public interface ItemPredicate {

	<T> boolean test(int position, T item);
}
