/*
 * Shows the e-book read-complete tip as an action sheet. When the book has a price, the price is
 * formatted into the payPrice view and the pay button reports item 0 through PayClickListener.
 * Otherwise the pay button gets no handler. The same item listener is also handed to the action
 * sheet.
 */
package cn.seltenix.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.PriceFormatter2;
import cn.seltenix.app.widget.dialog.DialogUtil;

public class ReadCompleteDialog {
	public static void show(EbookInfo data, DialogUtil.ItemClickListener itemClickListener) {
		LayoutInflater inflater = LayoutInflater.from(DeviceUtils.getCurrentContext());
		// Inflated with no parent, using the context DeviceUtils reports as current.
		View popupView = inflater.inflate(R.layout.layout_ebook_read_complete_tip, null);

		if (data != null) {
			if (data.getGoodsPrice() != null) {
				TextView payBtn = popupView.findViewById(R.id.pay);
				TextView payPriceRealView = popupView.findViewById(R.id.payPrice);
				String priceRes = PriceFormatter2.formatCurrency(data.getGoodsPrice());
				payPriceRealView.setText(priceRes);
				payBtn.setOnClickListener(new PayClickListener(itemClickListener));
			}
		}

		DialogUtils.actionSheet(popupView, itemClickListener);
	}
}
