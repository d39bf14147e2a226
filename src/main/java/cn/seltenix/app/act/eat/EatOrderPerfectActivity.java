/*
 * Shows the form where a user completes an order's contact, exam and travel details, then sends it
 * to the server. initData takes the OrderInfo and two display flags from the intent and requests
 * the server copy of the order (action 4002). onDataResponse stores that copy, and fillOrderView
 * fills the service summary and the form from it. onClick opens date pickers or option lists that
 * write back into the form. The submit button checks the fields in a fixed order and posts them
 * (action 4001). The response to that post refreshes the order screens and closes this one.
 */
package cn.seltenix.app.act.eat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.eat.EatPaidFragment;
import cn.seltenix.app.fragment.eat.EatUnpaidFragment;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.model.eat.OrderInfo;
import cn.seltenix.app.model.eat.PreOrderObj;
import cn.seltenix.app.model.eat.SkuInfo;
import cn.seltenix.app.utils.AppConstants;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.ListDialogHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.ViewBinder;
import cn.seltenix.app.widget.DateSelectDialog;
import cn.seltenix.app.widget.DatePickCallback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatOrderPerfectActivity extends BaseActivity {
	/**
	 * loadingView is shown until the 4002 response arrives; every branch of that response hides it
	 * except the ones that close the activity.
	 */
	private View loadingView, serviceInfoView;
	private ScrollView scrollView;
	private ImageView serviceImage;
	private TextView serviceNameView, feeView, preFeeView, serviceDetailView;
	private TextView nameView, sexView, phoneView, weChatView, emergencyPhoneView, siteView, examDateView,
			travelModeView, tripsView, destinationView, arriveDateView;
	private TextView withParentsView, onlineConfirmView, printView;

	private TextView backTravelModeView, backTripsView, backDestinationView, backDateView;

	private Button submitButton;

	/**
	 * Comes from the "orderInfo" intent extra and may be replaced by the server copy; its id is
	 * the key sent with both the load and the submit requests.
	 */
	private OrderInfo orderInfo;
	/**
	 * Defaults to true and is overwritten from the "showServiceInfo" extra; it only toggles
	 * serviceInfoView once, in initData.
	 */
	private boolean serviceInfoVisible = true;
	/**
	 * Read from the "hideBtn" extra, default false. When true, the form is read-only: the submit
	 * button stays hidden and fillOrderView disables every editable field.
	 */
	private boolean hideButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_eat_order_perfect);
	}

	@Override
	public boolean onClick(View v) {
		// The base class gets the click first; if it reports the click as handled, none of the
		// branches below run.
		if (super.onClick(v)) {
			return true;
		}
		final int id = v.getId();
		// The sex field consumes its click and does nothing, so it can only show the value loaded
		// from the order.
		if (id == R.id.sex) {
			// 不需要选择性别
			return true;
		} else if (id == R.id.examDate) {
			// The picker spans 1970 through one year past the current year and starts on today's
			// date, formatted yyyy-MM-dd; a null or empty result clears the field rather than
			// keeping the old date.
			DateSelectDialog.showDatePicker(EatOrderPerfectActivity.this, 1970, DateUtils.currentYear() + 1,
					DateUtils.formatNow("yyyy-MM-dd"), new DatePickCallback() {
						@Override
						public void onDateSelected(String date) {
							if (date == null || date.length() == 0) {
								examDateView.setText("");
							} else {
								examDateView.setText(date);
							}
						}
					});
			return true;
		} else if (id == R.id.travelMode) {
			// Free-form travel choices come from a shared option array, so the text written to the
			// view is always one of AppConstants.TRANSPORT_OPTIONS.
			pickOption("请选择出行方式", travelModeView, AppConstants.TRANSPORT_OPTIONS);
			return true;
		} else if (id == R.id.toDate) {
			DateSelectDialog.showDatePicker(EatOrderPerfectActivity.this, 1970, DateUtils.currentYear() + 1,
					DateUtils.formatNow("yyyy-MM-dd"), new DatePickCallback() {
						@Override
						public void onDateSelected(String date) {
							if (date == null || date.length() == 0) {
								arriveDateView.setText("");
							} else {
								arriveDateView.setText(date);
							}
						}
					});
			return true;
		} else if (id == R.id.withParents) {
			// The three yes/no questions share AppConstants.YES_NO_OPTIONS; their labels are later
			// turned into integers by the OrderInfo get…Int helpers.
			pickOption("请选择家长是否陪同", withParentsView, AppConstants.YES_NO_OPTIONS);
			return true;
		} else if (id == R.id.onLineConfirm) {
			pickOption("请选择是否在线确认", onlineConfirmView, AppConstants.YES_NO_OPTIONS);
			return true;
		} else if (id == R.id.print) {
			pickOption("请选择是否打印准考证", printView, AppConstants.YES_NO_OPTIONS);
			return true;
		} else if (id == R.id.backTravelMode) {
			pickOption("请选择返程方式", backTravelModeView, AppConstants.TRANSPORT_OPTIONS);
			return true;
		} else if (id == R.id.backDate) {
			DateSelectDialog.showDatePicker(EatOrderPerfectActivity.this, 1970, DateUtils.currentYear() + 1,
					DateUtils.formatNow("yyyy-MM-dd"), new DatePickCallback() {
						@Override
						public void onDateSelected(String date) {
							if (date == null || date.length() == 0) {
								backDateView.setText("");
							} else {
								backDateView.setText(date);
							}
						}
					});
			return true;
		} else if (id == R.id.submitBtn) {
			// Each field is checked in screen order. The first failure shows a toast and returns
			// true, so the click counts as handled but no request is sent.
			String phone = phoneView.getText().toString().trim();
			if (phone.length() == 0) {
				DialogUtils.showToast("请填写联系电话");
				return true;
			}
			if (!ValidationUtils.isPhoneNumber(phone)) {
				DialogUtils.showToast("请正确填写联系电话");
				return true;
			}

			String weChatNo = weChatView.getText().toString().trim();
			if (weChatNo == null || weChatNo.length() == 0) {
				DialogUtils.showToast("请填写微信号");
				return true;
			}

			String emePhone = emergencyPhoneView.getText().toString().trim();
			if (emePhone.length() == 0) {
				DialogUtils.showToast("请填写紧急联系电话");
				return true;
			}
			if (!ValidationUtils.isPhoneNumber(emePhone)) {
				DialogUtils.showToast("请正确填写紧急联系电话");
				return true;
			}
			// Both numbers are compared after trimming, as exact strings, so the same number typed
			// the same way is rejected.
			if (phone.equals(emePhone)) {
				DialogUtils.showToast("紧急联系电话不能与联系电话一致");
				return true;
			}

			String kaoDian = siteView.getText().toString().trim();
			if (kaoDian == null || kaoDian.trim().length() == 0) {
				DialogUtils.showToast("请填写考点");
				return true;
			}
			// Emoji are rejected only in the typed text fields (site, trip numbers, stations);
			// picker-filled fields are only checked for being non-empty.
			if (EmojiUtils.containsEmoji(kaoDian)) {
				DialogUtils.showToast("考点中不能包含表情符号");
				return true;
			}

			String examDate = examDateView.getText().toString().trim();
			if (examDate == null || examDate.trim().length() == 0) {
				DialogUtils.showToast("请填写考试日期");
				return true;
			}

			String transport = travelModeView.getText().toString().trim();
			if (transport == null || transport.trim().length() == 0) {
				DialogUtils.showToast("请选择出行方式");
				return true;
			}

			String tranNo = tripsView.getText().toString().trim();
			if (tranNo == null || tranNo.trim().length() == 0) {
				DialogUtils.showToast("请填写车次/航班");
				return true;
			}
			if (EmojiUtils.containsEmoji(tranNo)) {
				DialogUtils.showToast("车次/航班中不能包含表情符号");
				return true;
			}

			String arriveAddress = destinationView.getText().toString().trim();
			if (arriveAddress == null || arriveAddress.trim().length() == 0) {
				DialogUtils.showToast("请填写终点站/机场");
				return true;
			}
			if (EmojiUtils.containsEmoji(arriveAddress)) {
				DialogUtils.showToast("终点站/机场中不能包含表情符号");
				return true;
			}

			String arriveDate = arriveDateView.getText().toString().trim();
			if (arriveDate == null || arriveDate.trim().length() == 0) {
				DialogUtils.showToast("请选择到站日期");
				return true;
			}

			String hasParents = withParentsView.getText().toString().trim();
			if (hasParents == null || hasParents.trim().length() == 0) {
				DialogUtils.showToast("请选择家长是否陪同");
				return true;
			}

			String hasAffirm = onlineConfirmView.getText().toString().trim();
			if (hasAffirm == null || hasAffirm.trim().length() == 0) {
				DialogUtils.showToast("请选择是否在线确认");
				return true;
			}
			String hasPapers = printView.getText().toString().trim();
			if (hasPapers == null || hasPapers.trim().length() == 0) {
				DialogUtils.showToast("请选择是否打印准考证");
				return true;
			}

			String backTransport = backTravelModeView.getText().toString()
					.trim();
			if (backTransport == null || backTransport.trim().length() == 0) {
				DialogUtils.showToast("请选择返程方式");
				return true;
			}

			String backTranNo = backTripsView.getText().toString().trim();
			if (backTranNo == null || backTranNo.trim().length() == 0) {
				DialogUtils.showToast("请填写返程车次/航班");
				return true;
			}
			if (EmojiUtils.containsEmoji(backTranNo)) {
				DialogUtils.showToast("返程车次/航班中不能包含表情符号");
				return true;
			}

			String backAddress = backDestinationView.getText().toString()
					.trim();
			if (backAddress == null || backAddress.trim().length() == 0) {
				DialogUtils.showToast("请填写返程出发站/机场");
				return true;
			}
			if (EmojiUtils.containsEmoji(backAddress)) {
				DialogUtils.showToast("返程出发站/机场中不能包含表情符号");
				return true;
			}

			String backDate = backDateView.getText().toString().trim();
			if (backDate == null || backDate.trim().length() == 0) {
				DialogUtils.showToast("请选择返程日期");
				return true;
			}

			// Transport and yes/no values are sent as the integers from OrderInfo's converters,
			// not as the Chinese labels shown on screen; dates go as the picker's yyyy-MM-dd text.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("orderInfoId", orderInfo.getOrderInfoId());
			params.put("phone", phone);
			params.put("weChatNo", weChatNo);
			params.put("emePhone", emePhone);
			params.put("kaoDianMC", kaoDian);
			params.put("examDate", examDate);
			params.put("transport", OrderInfo.getTransportInt(transport));
			params.put("tranNo", tranNo);
			params.put("arriveAddress", arriveAddress);
			params.put("arriveDate", arriveDate);
			params.put("hasParents", OrderInfo.getHasParentsInt(hasParents));
			params.put("hasAffirm", OrderInfo.getHasAffirmInt(hasAffirm));
			params.put("hasPapers", OrderInfo.getHasPaperInt(hasPapers));
			params.put("backTransport",
					OrderInfo.getTransportInt(backTransport));
			params.put("backTranNo", backTranNo);
			params.put("backAddress", backAddress);
			params.put("backDate", backDate);
			// 4001 is the action id that routes this reply to the submit branch of onDataResponse.
			sendRequest(ReqApi.ShopApi.PERFECT_ORDER, params, null, 4001);
			return true;
		}
		// Ids not handled here are reported as unhandled.
		return false;
	}

	private void pickOption(String dialogTitle, final TextView labelView,
			String[] options) {
		// Convenience overload that passes index 0.
		pickOption(dialogTitle, labelView, options, 0);
	}

	private void pickOption(String dialogTitle, final TextView labelView,
			String[] options, final int index) {
		// The field's current trimmed text is handed to the dialog as the preselected item, so
		// reopening the list marks the last choice.
		String selectedItem = null;
		if (labelView != null) {
			selectedItem = labelView.getText().toString().trim();
		}
		new ListDialogHelper().show(this, dialogTitle, options, selectedItem,
				new ListDialogHelper.SubmitCallback() {
					@Override
					public boolean onSubmit(List<ListItem> selectedItems) {
						// Only the first selected item is used; an empty selection or a blank name
						// leaves the field as it was. Every path returns true.
						if (selectedItems == null || selectedItems.size() == 0) {
							return true;
						}
						String selectedItem = selectedItems.get(0).getName();
						if (selectedItem == null || selectedItem.length() == 0) {
							return true;
						}
						if (labelView != null) {
							// The text is only replaced when it actually changes.
							if (!labelView.getText().toString()
									.equals(selectedItem)) {
								labelView.setText(selectedItem);
							}
						}
						return true;
					}
				});
	}

	@Override
	public void onDataResponse(RespDataBase rdb, boolean status,
			int notifyActionId) {
		// Submit reply: the server's message is shown whatever the status. The unpaid and paid
		// fragments, the order detail screen and this activity class are each asked to refresh,
		// then this screen closes.
		if (notifyActionId == 4001) {
			DialogUtils.showToast(rdb.getMessage());
			BaoMingApp application = (BaoMingApp) getApplication();
			application.notifyRefresh(EatUnpaidFragment.class);
			application.notifyRefresh(EatPaidFragment.class);
			application.notifyRefresh(EatOrderDetailActivity.class);
			application.notifyRefresh(EatOrderPerfectActivity.class);
			finish();
		} else if (notifyActionId == 4002) {
			// If the load returns no data, the form is still revealed, with no order values filled
			// in; the submit button follows hideButton just as in fillOrderView.
			if (rdb == null || rdb.getDatas() == null) {
				scrollView.setVisibility(View.VISIBLE);
				submitButton.setVisibility(hideButton ? View.GONE : View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				return;
			}
			// When present, the server copy replaces the order passed in the intent, so later
			// submits use its id.
			OrderInfo loadedOrder = ((PreOrderObj) rdb.getDatas()).getObj();
			if (loadedOrder == null) {
				scrollView.setVisibility(View.VISIBLE);
				submitButton.setVisibility(hideButton ? View.GONE : View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			} else {
				orderInfo = loadedOrder;
				fillOrderView();
			}
		}
	}

	/**
	 * Fills the service summary and the form from orderInfo. Without goods or SKU data there is
	 * nothing to show, so the activity closes instead.
	 */
	private void fillOrderView() {
		GoodsInfo goodsDO = orderInfo.getGoodsDO();
		if (goodsDO == null) {
			finish();
			return;
		}
		SkuInfo skuDO = goodsDO.getSkuDO();
		if (skuDO == null) {
			finish();
			return;
		}

		scrollView.setVisibility(View.VISIBLE);
		// Read-only mode turns off every editable and picker field, so their click handlers and
		// edits no longer react.
		if (hideButton) {
			submitButton.setVisibility(View.GONE);
			phoneView.setEnabled(false);
			weChatView.setEnabled(false);
			emergencyPhoneView.setEnabled(false);
			siteView.setEnabled(false);
			examDateView.setEnabled(false);
			travelModeView.setEnabled(false);
			tripsView.setEnabled(false);
			destinationView.setEnabled(false);
			arriveDateView.setEnabled(false);
			withParentsView.setEnabled(false);
			onlineConfirmView.setEnabled(false);
			printView.setEnabled(false);
			backTravelModeView.setEnabled(false);
			backTripsView.setEnabled(false);
			backDestinationView.setEnabled(false);
			backDateView.setEnabled(false);
		} else {
			submitButton.setVisibility(View.VISIBLE);
		}
		loadingView.setVisibility(View.GONE);
		// The SKU's attachments supply the service image.
		ViewBinder.loadImage(skuDO.getAttachs(), serviceImage);

		serviceNameView.setText(goodsDO.getGoodsTitle());
		// The price is shown after a yuan sign exactly as the SKU returns it.
		feeView.setText("￥" + skuDO.getSkuPrice());
		Integer resPriceType = skuDO.getUserResPrice();
		// The deposit line appears only when the SKU's user price type equals SkuInfo.PRE_FEE; a
		// null type hides it. Example: a deposit price of 50 is shown as "(预付定金￥50)".
		if (resPriceType != null && resPriceType.intValue() == SkuInfo.PRE_FEE) {
			preFeeView.setVisibility(View.VISIBLE);
			preFeeView.setText("(预付定金￥" + skuDO.getSkuResPrice() + ")");
		} else {
			preFeeView.setVisibility(View.GONE);
		}
		serviceDetailView.setText(skuDO.getSkuDesc());

		nameView.setText(orderInfo.getUserName());
		// The sex is shown but, because onClick ignores its clicks, it cannot be edited here.
		sexView.setText(orderInfo.getSex());
		phoneView.setText(orderInfo.getPhone());
		weChatView.setText(orderInfo.getWeChatNo());
		emergencyPhoneView.setText(orderInfo.getEmePhone());
		siteView.setText(orderInfo.getKaoDianMC());

		examDateView.setText(orderInfo.getExamDateStr());

		// Coded values are shown through OrderInfo's …Str getters; on submit the labels go back to
		// integers through the matching get…Int helpers.
		travelModeView.setText(orderInfo.getTransportStr());
		tripsView.setText(orderInfo.getTranNo());
		destinationView.setText(orderInfo.getArriveAddress());
		arriveDateView.setText(orderInfo.getArriveDateStr());

		withParentsView.setText(orderInfo.getHasParentsStr());
		onlineConfirmView.setText(orderInfo.getHasAffirmStr());
		printView.setText(orderInfo.getHasPapersStr());

		backTravelModeView.setText(orderInfo.getBackTransportStr());
		backTripsView.setText(orderInfo.getBackTranNo());
		backDestinationView.setText(orderInfo.getBackAddress());
		backDateView.setText(orderInfo.getBackDateStr());
	}

	@Override
	public void initViews() {
		// The ids bound here are the same ids onClick compares against, so each view's click
		// routes to its branch; note that R.id.toDate belongs to the arrival date.
		loadingView = findViewById(R.id.loading);
		serviceInfoView = findViewById(R.id.serviceInfo);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		serviceImage = (ImageView) findViewById(R.id.serviceImg);
		serviceNameView = (TextView) findViewById(R.id.serviceName);
		feeView = (TextView) findViewById(R.id.fee);
		preFeeView = (TextView) findViewById(R.id.preFee);
		serviceDetailView = (TextView) findViewById(R.id.serviceDetail);

		nameView = (TextView) findViewById(R.id.cnname);
		sexView = (TextView) findViewById(R.id.sex);
		phoneView = (TextView) findViewById(R.id.tel);
		weChatView = (TextView) findViewById(R.id.weChatNo);
		emergencyPhoneView = (TextView) findViewById(R.id.emeTel);
		siteView = (TextView) findViewById(R.id.site);

		travelModeView = (TextView) findViewById(R.id.travelMode);
		tripsView = (TextView) findViewById(R.id.trips);
		destinationView = (TextView) findViewById(R.id.destination);

		examDateView = (TextView) findViewById(R.id.examDate);
		arriveDateView = (TextView) findViewById(R.id.toDate);

		withParentsView = (TextView) findViewById(R.id.withParents);
		onlineConfirmView = (TextView) findViewById(R.id.onLineConfirm);
		printView = (TextView) findViewById(R.id.print);

		backTravelModeView = (TextView) findViewById(R.id.backTravelMode);
		backTripsView = (TextView) findViewById(R.id.backTrips);
		backDestinationView = (TextView) findViewById(R.id.backDestination);
		backDateView = (TextView) findViewById(R.id.backDate);

		submitButton = (Button) findViewById(R.id.submitBtn);
	}

	@Override
	public void initData() {
		// A missing intent closes the screen before any view state is touched.
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
		// The display flags are applied before the order check, so they take effect even on the
		// path that then finishes.
		serviceInfoVisible = intent.getBooleanExtra("showServiceInfo", true);
		if (serviceInfoVisible) {
			serviceInfoView.setVisibility(View.VISIBLE);
		} else {
			serviceInfoView.setVisibility(View.GONE);
		}
		hideButton = intent.getBooleanExtra("hideBtn", false);

		// Without an order there is no id to load, so the screen closes.
		if (orderInfo == null) {
			finish();
			return;
		}

		// The TypeToken keeps the generic type, so the reply is parsed into
		// RespDataBase<PreOrderObj>, which the 4002 branch casts to PreOrderObj.
		Type type = new TypeToken<RespDataBase<PreOrderObj>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderInfoId", orderInfo.getOrderInfoId());
		request(true, ReqApi.ShopApi.ORDER_INFO, params, type, 4002);
	}

	@Override
	public String getTitleText() {
		return "完善订单";
	}
}
