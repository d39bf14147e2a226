/*
 * Runs a screen where the user picks a school and exam, looks up their wish data, fills in contact
 * details and scores, picks professions in order and submits them. initViews binds the views and
 * initData asks for the school and exam list (request 4001). initView then handles the lookup
 * (4002) and submit (4003) replies as well. onClick opens pickers through showItemPicker, whose
 * callback handles actions 1001 to 1004 and writes results into the shared fields schoolId,
 * examId, currentWishView and currentOrientView. In volLayout the first and last children are
 * fixed; wish rows always sit between them, and each row's TextView tag holds the chosen id, with
 * null meaning unset.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.my.MyVolAreaLimit;
import cn.seltenix.app.model.my.MyVolInfo;
import cn.seltenix.app.model.my.MyVolInfoAllowProf;
import cn.seltenix.app.model.my.MyVolInfoExamCtl;
import cn.seltenix.app.model.my.MyVolInfoProf;
import cn.seltenix.app.model.my.MyVolInfoProfSel;
import cn.seltenix.app.model.my.MyVolResp;
import cn.seltenix.app.model.my.MyVolWishStd;
import cn.seltenix.app.model.my.SchoolExamResp;
import cn.seltenix.app.model.my.SimpleExamInfo;
import cn.seltenix.app.model.my.SimpleSchoolInfo;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.ListDialogHelper;

public class MyProfWishActivity extends BaseActivity {

	/**
	 * Filled from the 4001 reply. It feeds the school picker, the exam lookup in onClick and the
	 * auto-fill of a sole exam in action 1001.
	 */
	private List<SimpleSchoolInfo> schoolList;

	private TextView provinceText;

	/**
	 * Id of the chosen school, sent as "schoolID". Picking the same id again in action 1001 is
	 * ignored, so the form is not reset.
	 */
	private String schoolId;

	/**
	 * String form of the chosen exam's KaoShiID, so it can be compared with picker item ids.
	 * Cleared whenever a different school is picked.
	 */
	private String examId;

	private View loadingView;

	private View zipLayout, noProfTitle, infoTitle, phoneLayout, highScoreLayout, foreignScoreLayout, chineseScoreLayout, addressLayout;

	private ViewGroup profLayout, noProfLayout;

	private CheckBox adjustCheckBox, agreeCheckBox;

	private Button searchBtn, submitBtn;

	private View schoolLayout, stdLayout, submitLayout, checkBoxLayout, printTip;

	private ViewGroup volLayout;

	private TextView nameText, sexText, stdIdText, idCardText;

	/**
	 * Main wish row that was tapped last; action 1003 writes the picked profession into it.
	 */
	private TextView currentWishView;

	/**
	 * Sub wish row that was tapped last; action 1004 writes into it and walks its sibling rows.
	 */
	private TextView currentOrientView;

	private EditText schoolInput, examInput, phoneInput, zipInput, addressInput, highScoreInput, foreignScoreInput, chineseScoreInput;

	/**
	 * Reply object of the 4002 lookup. It stays null until a lookup returns data and is cleared
	 * again by the "continue" choice after a submit.
	 */
	private MyVolInfo volInfo = null;

	/**
	 * Wish type from the exam control. Types 1 and 3 build rows with a sub wish area, type 4
	 * offers "profId-subId" pairs, and 2 and 5 offer plain professions.
	 */
	private Integer wishType;

	/**
	 * True only while an editable, not print-only wish form is shown. It gates the back-press
	 * confirmation and whether wish rows get click listeners.
	 */
	private boolean editable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an intent the screen closes before any layout is set.
		if (getIntent() == null) {
			this.finish();
		} else {
			setContentView(R.layout.act_my_exam_wish);
		}
	}

	/**
	 * Returns null rather than an empty list for no schools, so onClick can skip opening the
	 * picker.
	 */
	private List<ListItem> makeSchoolItems(List<SimpleSchoolInfo> schoolList) {
		if (schoolList == null || schoolList.size() == 0) {
			return null;
		}
		List<ListItem> items = new ArrayList<ListItem>();
		for (SimpleSchoolInfo schoolInfo : schoolList) {
			ListItem item = new ListItem();
			item.setId(schoolInfo.getXueXiaoID());
			item.setName(schoolInfo.getXueXiaoMC());
			items.add(item);
		}
		return items;
	}

	/**
	 * Drops every profession whose id is in usedIds, so one sub choice can't repeat within a
	 * group. Example: ids A, B, C with usedIds [A] give items B and C. If all are used the result
	 * is an empty list, not null.
	 */
	private List<ListItem> makeProfItems(List<MyVolInfoProf> profList, List<String> usedIds) {
		if (profList == null || profList.size() == 0) {
			return null;
		}
		List<ListItem> items = new ArrayList<ListItem>();
		for (MyVolInfoProf prof : profList) {
			String profId = prof.getZhuanYeID();
			boolean used = false;
			if (usedIds != null) {
				for (String id : usedIds) {
					if (id.equals(profId)) {
						used = true;
						break;
					}
				}
			}
			if (used) {
				continue;
			}
			ListItem item = new ListItem();
			item.setId(profId);
			item.setName(prof.getZhuanYeMC());
			items.add(item);
		}
		return items;
	}

	/**
	 * Shows the HTML wish note only when volInfo and its note are present. Any exception from
	 * parsing or showing the dialog is caught and dropped.
	 */
	private void showWishNote() {
		if (volInfo == null) {
			return;
		}
		String wishNote = volInfo.getWishNote();
		if (wishNote == null || wishNote.length() == 0) {
			return;
		}
		try {
			DialogUtils.showDialog("志愿填报须知", Html.fromHtml(wishNote));
		} catch (Exception e) {
		}
	}

	/**
	 * Twelve ordinal labels for the "第…志愿" titles. Main rows are capped at 12 and sub rows at this
	 * array's length, so an index never runs past it.
	 */
	private static final String[] chineseOrdinals = {
	"一", "二", "三", "四", "五",
			"六", "七", "八", "九", "十",
			"十一", "十二" };

	/**
	 * Inflates the sub wish rows for one allowed profession into the given layout, which is a main
	 * row's sub area here. Each row starts with its tag preset to the sub profession at the same
	 * index but with empty text. Submit skips rows with empty text, so a preset tag alone is not
	 * sent.
	 */
	private void addSubWishRows(ViewGroup volLayout, final MyVolInfoAllowProf prof,
			boolean editable, String canSelect, int maxSel) {
		final List<MyVolInfoProf> subList = prof.getProfList();
		int subSize = subList == null ? 0 : subList.size();
		if (subSize <= 0) {
			return;
		}
		Integer subWishMax = prof.getWishMaxNum();
		// The sub row count is clamped to the range 1 to the list size, and to the number of
		// ordinal labels. A null or too-large maximum shows every sub prof up to that label
		// count, and a zero or negative maximum still shows one row.
		if (subWishMax == null || subWishMax > subSize) {
			// Example: wishMax null with 5 sub professions gives 5 rows. A value of 20 with 15 sub
			// professions gives 15, then the label limit cuts it to 12.
			subWishMax = subSize;
		}
		if (subWishMax > chineseOrdinals.length) {
			subWishMax = chineseOrdinals.length;
		}
		if (subWishMax < 1) {
			subWishMax = 1;
		}
		for (int i = 0; i < subWishMax; i++) {
			MyVolInfoProf subInfo = subList.get(i);
			View orieItemView = View.inflate(this, R.layout.layout_my_wish_item_orie_sub, null);
			TextView title = (TextView) orieItemView.findViewById(R.id.title);
			final TextView vol = (TextView) orieItemView.findViewById(R.id.vol);
			// The preset tag counts as "set" for the order check in the click listener below,
			// until action 1004 clears it on a later row.
			vol.setTag(subInfo.getZhuanYeID());
			title.setText("第" + chineseOrdinals[i] + "志愿:");
			volLayout.addView(orieItemView);
			// volLayout here is the sub layout parameter, not the field. Rows before the tapped
			// one are walked: any with a null tag makes the tap show the ordering toast. Otherwise
			// their tags are collected so the picker leaves those sub professions out. Rows after
			// the tapped one are not looked at.
			vol.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					currentOrientView = vol;
					List<String> selIds = new ArrayList<String>();
					final int childCount = volLayout.getChildCount();
					boolean valid = true;
					for (int j = 0; j < childCount; j++) {
						TextView wish = (TextView) volLayout.getChildAt(j).findViewById(R.id.vol);
						if (wish != null) {
							if (wish == view) {
								if (!valid) {
									DialogUtils.showToast("请按顺序设置志愿");
									return;
								} else {
									break;
								}
							} else {
								Object tag = wish.getTag();
								if (tag == null) {
									valid = false;
								} else {
									selIds.add(tag.toString());
								}
							}
						}
					}
					List<ListItem> items = makeProfItems(subList, selIds);
					showItemPicker("志愿专业选择", 1004, items, "");
					return;
				}
			});
		}
	}

	/**
	 * Opens a single-pick list dialog. The action code says what the pick means: 1001 school, 1002
	 * exam, 1003 main wish row, 1004 sub wish row. The callback returns true on every path, and an
	 * empty pick, a null item or a blank name changes nothing.
	 */
	private void showItemPicker(String title, final int action, List<ListItem> items, String current) {
		ListDialogHelper picker = new ListDialogHelper();
		picker.show(this, title, items, current, new ListDialogHelper.SubmitCallback() {

			@Override
			public boolean onSubmit(List<ListItem> items) {
				if (items == null || items.size() == 0) {
					return true;
				}
				ListItem item = items.get(0);
				if (item == null) {
					return true;
				}
				String name = item.getName();
				if (name == null || name.length() == 0) {
					return true;
				}
				// A new school clears the exam. If that school has exactly one exam, the exam is
				// filled in automatically. resetWishForm then hides any earlier lookup result, so
				// the user must search again.
				if (action == 1001) {
					String id = item.getId();
					if (schoolId != null && schoolId.equals(id)) {
						return true;
					}
					schoolId = id;
					schoolInput.setText(item.getName());
					examId = null;
					examInput.setText("");
					for (SimpleSchoolInfo sch : schoolList) {
						if (schoolId.equals(sch.getXueXiaoID())) {
							List<SimpleExamInfo> list = sch.getExamList();
							if (list == null || list.size() == 0) {
							} else if (list.size() == 1) {
								SimpleExamInfo e = list.get(0);
								if (e != null) {
									examId = e.getKaoShiID() + "";
									examInput.setText(e.getKaoShiMC());
								} else {
									// A null sole exam entry returns before resetWishForm runs, so
									// the earlier lookup result stays on screen.
									return true;
								}
							}
						}
					}
					resetWishForm();
				} else if (action == 1002) {
					String id = item.getId();
					if (examId != null && examId.equals(id)) {
						return true;
					}
					examId = id;
					examInput.setText(item.getName());
					resetWishForm();
				} else if (action == 1003) {
					// Nothing happens unless a main row was tapped first. The contact and score
					// fields must pass validation before a wish can change.
					if (currentWishView == null) {
						return true;
					}
					String valid = getValidationError();
					if (valid != null) {
						DialogUtils.showToast(valid);
						return true;
					}
					currentWishView.setText(item.getName());
					currentWishView.setTag(item.getId());
					submitBtn.setEnabled(true);
					// Walks the rows between the fixed children. For types 1 and 3, the changed
					// row's sub area is rebuilt from the allowed profession with the picked id.
					// Later rows of those types only get their sub areas hidden. For other types,
					// later rows are cleared, so choices stay ordered without gaps. Example: type
					// 2 with rows 1 to 3 set, changing row 1 clears rows 2 and 3.
					final int childCount = volLayout.getChildCount();
					boolean eq = false;
					for (int i = 1; i < childCount - 1; i++) {
						View row = volLayout.getChildAt(i);
						TextView wish = (TextView) row.findViewById(R.id.vol);
						if (wish == null) {
						} else {
							if (wish == currentWishView) {
								eq = true;
								if (wishType == 1 || wishType == 3) {
									String subSelId = item.getId();
									MyVolInfoAllowProf subSelInfo = null;
									for (MyVolInfoAllowProf p : volInfo.getAllowProfList()) {
										if (p.getZhuanYeID().equals(subSelId)) {
											subSelInfo = p;
											break;
										}
									}
									ViewGroup subVolLayout = (ViewGroup) row.findViewById(R.id.volSubLayout);
									if (subVolLayout == null) {
									} else {
										subVolLayout.setVisibility(View.VISIBLE);
										subVolLayout.removeAllViews();
										addSubWishRows(subVolLayout, subSelInfo, true, "y", 10);
									}
								}
							} else if (eq) {
								if (wishType == 1 || wishType == 3) {
									ViewGroup subVolLayout = (ViewGroup) row.findViewById(R.id.volSubLayout);
									if (subVolLayout == null) {
									} else {
										subVolLayout.setVisibility(View.GONE);
									}
								} else {
									wish.setTag(null);
									wish.setText("");
								}
							}
						}
					}
				} else if (1004 == action) {
					// The sub row's TextView sits in a row view inside the sub layout, so two
					// getParent calls reach that layout. After the changed row, later sub rows
					// that still have a tag are cleared. Rows with a null tag are skipped before
					// the match check.
					if (currentOrientView != null) {
						String valid = getValidationError();
						if (valid != null) {
							DialogUtils.showToast(valid);
							return true;
						}
						currentOrientView.setText(item.getName());
						currentOrientView.setTag(item.getId());
						submitBtn.setEnabled(true);
						ViewGroup volSubLayout = (ViewGroup) currentOrientView.getParent();
						volSubLayout = (ViewGroup) volSubLayout.getParent();
						final int childCount = volSubLayout.getChildCount();
						boolean eq = false;
						for (int i = 0; i < childCount; i++) {
							View row = volSubLayout.getChildAt(i);
							TextView wish = (TextView) row.findViewById(R.id.vol);
							if (wish == null) {
							} else {
								if (wish.getTag() == null) {
									continue;
								}
								if (wish == currentOrientView) {
									eq = true;
								} else if (eq) {
									wish.setTag(null);
									wish.setText("");
								}
							}
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Ids are turned into strings with "" + so they match examId, which is stored the same way.
	 */
	private List<ListItem> makeExamItems(List<SimpleExamInfo> examList) {
		if (examList == null || examList.size() == 0) {
			return null;
		}
		List<ListItem> items = new ArrayList<ListItem>();
		for (SimpleExamInfo exam : examList) {
			ListItem item = new ListItem();
			item.setId(exam.getKaoShiID() + "");
			item.setName(exam.getKaoShiMC());
			items.add(item);
		}
		return items;
	}

	/**
	 * For type 4, each allowed profession expands into one item per sub profession, with id
	 * "profId-subId" and name "profName-subName". Pairs already in oldCodeList are skipped.
	 * Example: P with subs a and b, and oldCodeList ["P-a"], gives only "P-b". For other types a
	 * whole profession is skipped if its id is in oldCodeList. Only types 1, 2, 3 and 5 add a
	 * single item per profession; type 4 adds none at the profession level.
	 */
	private List<ListItem> makeAllowProfItems(List<MyVolInfoAllowProf> allowProfList, List<String> oldCodeList) {
		if (allowProfList == null || allowProfList.size() == 0) {
			return null;
		}
		List<ListItem> items = new ArrayList<ListItem>();
		for (MyVolInfoAllowProf prof : allowProfList) {
			String profId = prof.getZhuanYeID();
			if (wishType == 4) {
				for (MyVolInfoProf pp : prof.getProfList()) {
					String orieId = pp.getZhuanYeID();
					boolean used = false;
					if (oldCodeList != null && oldCodeList.size() > 0) {
						String finder = profId + "-" + orieId;
						for (String id : oldCodeList) {
							if (id.equals(finder)) {
								used = true;
								break;
							}
						}
					}
					if (used) {
						continue;
					}
					ListItem item = new ListItem();
					item.setId(profId + "-" + pp.getZhuanYeID());
					item.setName(prof.getZhuanYeMC() + "-" + pp.getZhuanYeMC());
					items.add(item);
				}
			} else {
				if (oldCodeList != null && oldCodeList.size() > 0) {
					boolean used = false;
					for (String id : oldCodeList) {
						if (id.equals(profId)) {
							used = true;
							break;
						}
					}
					if (used) {
						continue;
					}
				}
			}
			if (wishType == 1) {
				ListItem item = new ListItem();
				item.setId(profId);
				item.setName(prof.getZhuanYeMC());
				items.add(item);
			} else if (wishType == 2 || wishType == 5) {
				ListItem item = new ListItem();
				item.setId(profId);
				item.setName(prof.getZhuanYeMC());
				items.add(item);
			} else if (wishType == 3) {
				ListItem item = new ListItem();
				item.setId(profId);
				item.setName(prof.getZhuanYeMC());
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Hides the lookup result sections and shows the search button again. It clears editable so
	 * back closes without asking. volInfo and the selections are left as they are.
	 */
	private void resetWishForm() {
		editable = false;
		loadingView.setVisibility(View.GONE);
		stdLayout.setVisibility(View.GONE);
		volLayout.setVisibility(View.GONE);
		submitLayout.setVisibility(View.GONE);
		searchBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when the student section is hidden, so pickers and back-press are not blocked
	 * before a lookup. Otherwise it returns the message of the first failing check, in this order:
	 * phone, zip of exactly 6 characters, address of at least 3, overall score of at least 3, and
	 * Chinese and foreign scores of at least 2. Only lengths are checked, so "98" passes the
	 * foreign score but would fail the overall score.
	 */
	private String getValidationError() {
		String error = null;
		if (stdLayout == null || stdLayout.getVisibility() == View.GONE) {
			return null;
		}
		String phone = phoneInput.getText().toString().trim();
		String zip = zipInput.getText().toString().trim();
		String address = addressInput.getText().toString().trim();
		String highScore = highScoreInput.getText().toString().trim();
		String chineseScore = chineseScoreInput.getText().toString().trim();
		String foreignScore = foreignScoreInput.getText().toString().trim();
		if (!ValidationUtils.isPhoneNumber(phone)) {
			error = "请正确填写手机号";
		} else if (zip.length() != 6) {
			error = "请正确填写邮编";
		} else if (address.length() < 3) {
			error = "请正确填写地址";
		} else if (highScore.length() < 3) {
			error = "请正确填写高考文化成绩";
		} else if (chineseScore.length() < 2) {
			error = "请正确填写高考语文成绩";
		} else if (foreignScore.length() < 2) {
			error = "请正确填写高考英语成绩";
		}
		return error;
	}

	@Override
	public String getPageName() {
		return "专业志愿填报";
	}

	/**
	 * For 4001 it shows the server message with its own dialog, closes the screen on dismissal and
	 * returns false. For 4002 the form is reset. Every other task returns true.
	 */
	@Override
	public boolean httpReqDataError(int taskId, String result, String message) {
		boolean alert = true;
		if (taskId == 4001) {
			DialogUtils.showDialog(message, new Runnable() {

				@Override
				public void run() {
					MyProfWishActivity.this.finish();
				}
			});
			alert = false;
		} else if (taskId == 4002) {
			this.resetWishForm();
		}
		return alert;
	}

	/**
	 * A 4001 failure is handled silently. A 4002 failure brings back the search button. Other
	 * tasks go to the base handling.
	 */
	@Override
	public boolean httpReqError(int taskId, String result) {
		boolean alert = false;
		if (taskId == 4001) {
		} else if (taskId == 4002) {
			loadingView.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		} else {
			alert = super.httpReqError(taskId, result);
		}
		return alert;
	}

	/**
	 * First request: the list of schools and their exams, answered in initView under 4001.
	 */
	@Override
	public void initData() {
		Type type = new TypeToken<RespDataBase<SchoolExamResp>>() {
		}.getType();
		doPost(false, ReqApi.WishApi.SCHOOL_EXAM_LIST, null, type, 4001);
	}

	/**
	 * Handles the replies by request code: 4001 school list, 4002 wish lookup, 4003 submit result.
	 */
	@Override
	public void initView(RespDataBase resp, final boolean isLoadCache, int requestCode) {
		if (requestCode == 4001) {
			loadingView.setVisibility(View.GONE);
			if (resp != null) {
				SchoolExamResp schResp = (SchoolExamResp) resp.getDatas();
				if (schResp == null) {
					volLayout.setVisibility(View.GONE);
					submitLayout.setVisibility(View.GONE);
				} else {
					schoolList = schResp.getList();
					if (schoolList == null || schoolList.size() == 0) {
						volLayout.setVisibility(View.GONE);
						submitLayout.setVisibility(View.GONE);
						DialogUtils.showDialog("您暂时没有院校可设置志愿", new Runnable() {

							@Override
							public void run() {
								MyProfWishActivity.this.finish();
							}
						});
					} else {
						schoolLayout.setVisibility(View.VISIBLE);
						submitLayout.setVisibility(View.GONE);
						searchBtn.setVisibility(View.VISIBLE);
						// A sole school is selected right away, and so is its exam if it has
						// exactly one. This matches what action 1001 does on a manual pick.
						if (schoolList.size() == 1) {
							SimpleSchoolInfo schoolInfo = schoolList.get(0);
							schoolId = schoolInfo.getXueXiaoID();
							schoolInput.setText(schoolInfo.getXueXiaoMC());
							List<SimpleExamInfo> examInfoList = schoolInfo.getExamList();
							if (examInfoList == null || examInfoList.size() != 1) {
							} else {
								examId = "" + examInfoList.get(0).getKaoShiID();
								examInput.setText(examInfoList.get(0).getKaoShiMC());
							}
						}
					}
				}
			} else {
				volLayout.setVisibility(View.GONE);
				submitLayout.setVisibility(View.GONE);
			}
		} else if (requestCode == 4002) {
			loadingView.setVisibility(View.GONE);
			// A lookup without a reply object goes to the "no wishes to fill" dialog at the end of
			// this branch.
			if (resp != null && resp.getDatas() != null && ((MyVolResp) resp.getDatas()).getObj() != null) {
				MyVolResp volResp = (MyVolResp) resp.getDatas();
				volInfo = volResp.getObj();
				// With no student name, the student info screen opens instead and the form stays
				// hidden.
				if (volInfo.getStudentDO() == null || volInfo.getStudentDO().getKaoShengXM() == null) {
					loadingView.setVisibility(View.GONE);
					searchBtn.setVisibility(View.VISIBLE);
					startActivity(new Intent(MyProfWishActivity.this, StdInfoActivity.class));
				} else {
					MyVolInfoExamCtl exCtl = volInfo.getExamCtrl();
					if (exCtl == null) {
						DialogUtils.showDialog("您查询的院校暂时没有志愿需填报", new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.GONE);
								searchBtn.setVisibility(View.VISIBLE);
							}
						});
						return;
					}
					editable = true;
					wishType = exCtl.getWishType();
					final List<MyVolInfoAllowProf> allowProfList = volInfo.getAllowProfList();
					if (allowProfList == null || allowProfList.size() == 0) {
						submitLayout.setVisibility(View.GONE);
						DialogUtils.showDialog("您查询的院校暂时没有志愿需填报", new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.GONE);
								searchBtn.setVisibility(View.VISIBLE);
							}
						});
						return;
					}
					submitLayout.setVisibility(View.VISIBLE);
					submitBtn.setEnabled(false);
					volLayout.setVisibility(View.VISIBLE);
					stdLayout.setVisibility(View.VISIBLE);
					StdInfo std = volInfo.getStudentDO();
					nameText.setText("姓名:  " + std.getKaoShengXM());
					sexText.setText("性别:  " + std.getXingBie());
					stdIdText.setText("考生号:  " + std.getKaoShengHao());
					provinceText.setText("高考省份:  " + std.getGaoKaoSF());
					idCardText.setText("身份证:  " + std.getShenFenZH());
					phoneInput.setText("");
					zipInput.setText("");
					addressInput.setText("");
					highScoreInput.setText("");
					chineseScoreInput.setText("");
					foreignScoreInput.setText("");
					MyVolWishStd wishStd = volInfo.getWishStudentDO();
					Integer wishStat = null;
					if (wishStd != null) {
						wishStat = wishStd.getWishStat();
					}
					// wishStat 1 makes the form read-only: submit, check boxes and score fields
					// are hidden and the inputs disabled. Because editable is false, wish rows
					// built below get no click listeners.
					boolean printOnly = (wishStat != null && wishStat == 1);
					if (printOnly) {
						editable = false;
						submitBtn.setVisibility(View.GONE);
						checkBoxLayout.setVisibility(View.GONE);
						printTip.setVisibility(View.VISIBLE);
						highScoreLayout.setVisibility(View.GONE);
						chineseScoreLayout.setVisibility(View.GONE);
						foreignScoreLayout.setVisibility(View.GONE);
						phoneInput.setEnabled(false);
						zipInput.setEnabled(false);
						addressInput.setEnabled(false);
						adjustCheckBox.setEnabled(false);
					} else {
						editable = true;
						submitBtn.setVisibility(View.VISIBLE);
						checkBoxLayout.setVisibility(View.VISIBLE);
						printTip.setVisibility(View.GONE);
						adjustCheckBox.setChecked(false);
						adjustCheckBox.setEnabled(true);
						phoneInput.setEnabled(true);
						zipInput.setEnabled(true);
						addressInput.setEnabled(true);
						highScoreLayout.setVisibility(View.VISIBLE);
						chineseScoreLayout.setVisibility(View.VISIBLE);
						foreignScoreLayout.setVisibility(View.VISIBLE);
						this.showWishNote();
					}
					if (wishStd == null) {
					} else {
						phoneInput.setText(wishStd.getMobile());
						zipInput.setText(wishStd.getZip());
						addressInput.setText(wishStd.getAddress());
						Double _fScore = wishStd.getHighExamScore();
						Double _cScore = wishStd.getChnScore();
						Double _eScore = wishStd.getFrnScore();
						if (_fScore != null) {
							// Scores come back as Double text, for example 600.0 becomes "600.0",
							// which passes the length checks.
							highScoreInput.setText("" + _fScore);
						}
						if (_cScore != null) {
							chineseScoreInput.setText("" + _cScore);
						}
						if (_eScore != null) {
							foreignScoreInput.setText("" + _eScore);
						}
						Integer _adjust = wishStd.getIsAdjust();
						if (_adjust == null) {
						} else if (_adjust == 1) {
							adjustCheckBox.setChecked(true);
						}
					}
					profLayout.removeAllViews();
					List<MyVolInfoAllowProf> allowProfList2 = volInfo.getAllowProfList();
					if (allowProfList2 != null) {
						for (int i = 0; i < allowProfList2.size(); i++) {
							MyVolInfoAllowProf p = allowProfList2.get(i);
							View profItem = View.inflate(this, R.layout.layout_my_wish_prof_item, null);
							TextView title = (TextView) profItem.findViewById(R.id.title);
							title.setText((i + 1) + "、" + p.getZhuanYeMC());
							MyVolAreaLimit areaLimit = p.getWishAreaLimitDO();
							TextView tip = (TextView) profItem.findViewById(R.id.tip);
							// The tip shows one count chosen by subType 1, 2 or 3. A null or
							// non-positive count leaves the tip text as inflated.
							if (areaLimit == null || areaLimit.getSubType() == null) {
								tip.setVisibility(View.GONE);
							} else {
								if (areaLimit.getSubType() == 1) {
									Integer artNum = areaLimit.getArtsRecNum();
									if (artNum == null || artNum <= 0) {
									} else {
										tip.setText("文科招生数：" + artNum);
									}
								} else if (areaLimit.getSubType() == 2) {
									Integer sciNum = areaLimit.getScienRecNum();
									if (sciNum == null || sciNum <= 0) {
									} else {
										tip.setText("理科招生数：" + sciNum);
									}
								} else if (areaLimit.getSubType() == 3) {
									Integer plnNum = areaLimit.getPlanRecNum();
									if (plnNum == null || plnNum <= 0) {
									} else {
										tip.setText("计划招生数：" + plnNum);
									}
								}
							}
							final TextView remark = (TextView) profItem.findViewById(R.id.remark);
							// Opens ScoreSegmentActivity for this profession with the current
							// school and exam ids.
							if (!p.isShowSegment()) {
								remark.setVisibility(View.GONE);
							} else {
								remark.setVisibility(View.VISIBLE);
								remark.setText("查看一分段表");
								remark.setClickable(true);
								remark.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View paramView) {
										Intent it = new Intent(MyProfWishActivity.this.getBaseContext(), ScoreSegmentActivity.class);
										it.putExtra("schoolId", schoolId);
										it.putExtra("examId", examId);
										it.putExtra("profId", p.getZhuanYeID());
										MyProfWishActivity.this.startActivity(it);
									}
								});
							}
							profLayout.addView(profItem);
						}
					}
					noProfLayout.removeAllViews();
					List<MyVolInfoAllowProf> noAllowProfList = volInfo.getNoAllowProfList();
					if (noAllowProfList == null || noAllowProfList.size() == 0) {
						noProfTitle.setVisibility(View.GONE);
						noProfLayout.setVisibility(View.GONE);
					} else {
						noProfTitle.setVisibility(View.VISIBLE);
						noProfLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < noAllowProfList.size(); i++) {
							MyVolInfoAllowProf p = noAllowProfList.get(i);
							View profItem = View.inflate(this, R.layout.layout_my_wish_prof_item, null);
							TextView title = (TextView) profItem.findViewById(R.id.title);
							final TextView remark = (TextView) profItem.findViewById(R.id.remark);
							title.setText((i + 1) + "、" + p.getZhuanYeMC());
							remark.setText("(省份限制)");
							noProfLayout.addView(profItem);
						}
					}
					Integer wishMax = exCtl.getWishMaxNum();
					// A null or negative maximum builds no wish rows. Anything above 12 is capped
					// to fit the ordinal labels.
					if (wishMax == null || wishMax < 0) {
						wishMax = 0;
					}
					if (wishMax > 0) {
						if (wishMax > 12) {
							wishMax = 12;
						}
						// Removes rows from an earlier lookup, keeping the fixed first and last
						// children.
						while (volLayout.getChildCount() > 2) {
							volLayout.removeViewAt(1);
						}
						final List<MyVolInfoProfSel> wishList = volInfo.getExamWishList();
						// Types 1 and 3 get one row per allowed profession, up to wishMax. Earlier
						// choices from examWishList are filled in by index.
						if (wishType == 1 || wishType == 3) {
							for (int i = 0; i < wishMax && i < allowProfList.size(); i++) {
								View volRow = View.inflate(this, R.layout.layout_my_wish_item_orie, null);
								TextView title = (TextView) volRow.findViewById(R.id.title);
								final TextView vol = (TextView) volRow.findViewById(R.id.vol);
								boolean hasValue = false;
								if (wishList != null && wishList.size() > i) {
									MyVolInfoProfSel selProf = wishList.get(i);
									vol.setText(selProf.getProfName());
									vol.setTag(selProf.getProfId());
									submitBtn.setEnabled(true);
									hasValue = true;
								} else {
									vol.setTag(null);
								}
								if (hasValue) {
									title.setText("选择专业:");
								} else {
									title.setText("请选择专业");
								}
								int childCount = volLayout.getChildCount();
								// Inserting before the last child keeps the fixed footer at the
								// end, so later loops over indices 1 to count-2 see only wish
								// rows.
								volLayout.addView(volRow, childCount - 1);
								if (editable) {
									vol.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											// Every earlier row must already have a tag, or the
											// ordering toast shows. Their tags are passed on so
											// the picker leaves those professions out.
											currentWishView = vol;
											List<String> oldCodeList = new ArrayList<String>();
											final int childCount = volLayout.getChildCount();
											boolean eq = true;
											for (int j = 1; j < childCount - 1; j++) {
												TextView wish = (TextView) volLayout.getChildAt(j).findViewById(R.id.vol);
												if (wish != null) {
													if (wish == view) {
														if (!eq) {
															DialogUtils.showToast("请按顺序设置志愿");
															return;
														}
														break;
													}
													Object tagId = wish.getTag();
													if (tagId == null) {
														eq = false;
													} else {
														oldCodeList.add(tagId.toString());
													}
												}
											}
											List<ListItem> items = makeAllowProfItems(allowProfList, oldCodeList);
											showItemPicker("专业选择", 1003, items, "");
											return;
										}
									});
								} else {
								}
							}
						} else {
							// Other types always get wishMax rows, whatever the number of allowed
							// professions. Types 2 and 5 refill from the plain name and id. Other
							// types, such as 4, use the tag forms, which hold the combined
							// "profId-subId" ids.
							for (int i = 0; i < wishMax; i++) {
								View volRow = View.inflate(this, R.layout.layout_my_wish_item, null);
								TextView title = (TextView) volRow.findViewById(R.id.title);
								final TextView vol = (TextView) volRow.findViewById(R.id.vol);
								if (wishList != null && wishList.size() > i) {
									MyVolInfoProfSel selProf = wishList.get(i);
									if (wishType == 2 || wishType == 5) {
										vol.setText(selProf.getProfName());
										vol.setTag(selProf.getProfId());
									} else {
										vol.setText(selProf.getProfNameTag());
										vol.setTag(selProf.getProfIdTag());
									}
									submitBtn.setEnabled(true);
								}
								if (editable) {
									vol.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											currentWishView = vol;
											List<String> oldCodeList = new ArrayList<String>();
											final int childCount = volLayout.getChildCount();
											boolean eq = true;
											for (int j = 1; j < childCount - 1; j++) {
												TextView wish = (TextView) volLayout.getChildAt(j).findViewById(R.id.vol);
												if (wish != null) {
													if (wish == view) {
														if (!eq) {
															DialogUtils.showToast("请按顺序设置志愿");
															return;
														}
														break;
													}
													Object tagId = wish.getTag();
													if (tagId == null) {
														eq = false;
													} else {
														oldCodeList.add(tagId.toString());
													}
												}
											}
											List<ListItem> items = makeAllowProfItems(allowProfList, oldCodeList);
											showItemPicker("专业选择", 1003, items, "");
											return;
										}
									});
								} else {
								}
								title.setText("第" + chineseOrdinals[i] + "志愿:");
								int childCount = volLayout.getChildCount();
								volLayout.addView(volRow, childCount - 1);
							}
						}
					}
				}
			} else {
				DialogUtils.showDialog("您查询的院校暂时没有志愿需填报", new Runnable() {

					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						searchBtn.setVisibility(View.VISIBLE);
					}
				});
			}
		} else if (requestCode == 4003) {
			// Shows the server message with two choices. The first closes the screen. The second
			// clears the school, exam and volInfo and goes back to the search state.
			DialogUtils.showDialog("提示", resp.getMessage(),
					"返回", "继续设置", new Runnable() {

						@Override
						public void run() {
							MyProfWishActivity.this.finish();
						}
					}, new Runnable() {

						@Override
						public void run() {
							schoolId = null;
							examId = null;
							schoolInput.setText("");
							examInput.setText("");
							volInfo = null;
							resetWishForm();
						}
					});
		} else {
		}
	}

	@Override
	public void initViews() {
		schoolLayout = findViewById(R.id.schoolLayout);
		schoolLayout.setVisibility(View.GONE);
		schoolInput = (EditText) schoolLayout.findViewById(R.id.school);
		examInput = (EditText) schoolLayout.findViewById(R.id.exam);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchBtn.setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading);
		volLayout = (ViewGroup) findViewById(R.id.volLayout);
		volLayout.setVisibility(View.GONE);
		stdLayout = findViewById(R.id.stdLayout);
		nameText = (TextView) stdLayout.findViewById(R.id.name);
		sexText = (TextView) stdLayout.findViewById(R.id.sex);
		stdIdText = (TextView) stdLayout.findViewById(R.id.stdID);
		provinceText = (TextView) stdLayout.findViewById(R.id.province);
		idCardText = (TextView) stdLayout.findViewById(R.id.idcard);
		profLayout = (ViewGroup) stdLayout.findViewById(R.id.profLayout);
		noProfTitle = stdLayout.findViewById(R.id.noprofTitle);
		noProfLayout = (ViewGroup) stdLayout.findViewById(R.id.noprofLayout);
		infoTitle = stdLayout.findViewById(R.id.xinXiTitle);
		phoneLayout = stdLayout.findViewById(R.id.phoneLayout);
		zipLayout = stdLayout.findViewById(R.id.zipLayout);
		addressLayout = stdLayout.findViewById(R.id.addrLayout);
		highScoreLayout = stdLayout.findViewById(R.id.gkScoreLayout);
		foreignScoreLayout = stdLayout.findViewById(R.id.gkEnScoreLayout);
		chineseScoreLayout = stdLayout.findViewById(R.id.gkCnScoreLayout);
		phoneInput = (EditText) phoneLayout.findViewById(R.id.phone);
		zipInput = (EditText) zipLayout.findViewById(R.id.zipcode);
		addressInput = (EditText) addressLayout.findViewById(R.id.addr);
		highScoreInput = (EditText) highScoreLayout.findViewById(R.id.gkScore);
		chineseScoreInput = (EditText) chineseScoreLayout.findViewById(R.id.gkCnScore);
		foreignScoreInput = (EditText) foreignScoreLayout.findViewById(R.id.gkEnScore);
		printTip = findViewById(R.id.printTip);
		checkBoxLayout = findViewById(R.id.checkBoxLayout);
		submitLayout = findViewById(R.id.submitLayout);
		submitLayout.setVisibility(View.GONE);
		adjustCheckBox = (CheckBox) findViewById(R.id.volcheckbox);
		agreeCheckBox = (CheckBox) submitLayout.findViewById(R.id.checkBox);
		submitBtn = (Button) submitLayout.findViewById(R.id.submitBtn);
	}

	/**
	 * Closes at once when not editable, or when validation finds an error. Only a form with fully
	 * valid fields asks for confirmation first.
	 */
	@Override
	public void onBackPressed() {
		if (!editable) {
			super.onBackPressed();
			return;
		}
		String valid = getValidationError();
		if (valid != null) {
			super.onBackPressed();
			return;
		}
		DialogUtils.showDialog("提示", "您确定要关闭此页面吗", "不关闭", "关闭", new Runnable() {

			@Override
			public void run() {
				return;
			}
		}, new Runnable() {

			@Override
			public void run() {
				MyProfWishActivity.this.finish();
			}
		});
	}

	/**
	 * Returns whether this screen handled the click. Early exits return true so the click counts
	 * as consumed.
	 */
	@Override
	public boolean onClick(View view) {
		super.onClick(view);
		boolean isHandle = false;
		int vId = view.getId();
		if (vId == R.id.school) {
			// isloading comes from BaseActivity; while it is set, the school and exam pickers do
			// not open.
			if (isloading) {
				return true;
			}
			List<ListItem> items = this.makeSchoolItems(schoolList);
			if (items == null) {
				return true;
			}
			isHandle = true;
			this.showItemPicker("选择学校", 1001, items, this.schoolInput.getText().toString());
		} else if (vId == R.id.exam) {
			if (isloading) {
				return true;
			}
			if (schoolId == null || schoolId.length() == 0) {
				DialogUtils.showToast("请先选择院校");
				return true;
			}
			SimpleSchoolInfo schoolInfo = null;
			// The exam picker lists only the exams of the school that matches schoolId.
			for (SimpleSchoolInfo sch : this.schoolList) {
				if (this.schoolId.equals(sch.getXueXiaoID())) {
					schoolInfo = sch;
					break;
				}
			}
			if (schoolInfo == null) {
				return true;
			}
			List<ListItem> items = this.makeExamItems(schoolInfo.getExamList());
			if (items == null) {
				return true;
			}
			isHandle = true;
			this.showItemPicker("选择考试", 1002, items, this.examInput.getText().toString());
		} else if (vId == R.id.searchBtn) {
			if (schoolId == null || schoolId.length() == 0) {
				DialogUtils.showToast("请选择学校");
				return true;
			}
			if (examId == null || examId.length() == 0) {
				DialogUtils.showToast("请选择考试");
				return true;
			}
			// Hides the search button and shows the loading view until the 4002 reply or error
			// restores them.
			searchBtn.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			this.volLayout.setVisibility(View.GONE);
			Type type = new TypeToken<RespDataBase<MyVolResp>>() {
			}.getType();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("schoolID", schoolId);
			params.put("examID", examId);
			doPost(false, ReqApi.WishApi.WISH_INFO, params, type, 4002);
			isHandle = true;
		} else if (vId == R.id.submitBtn) {
			if (this.schoolInput == null || this.schoolInput.getText().toString().trim().length() == 0) {
				DialogUtils.showToast("学校不能为空！");
				return true;
			}
			if (this.examInput == null || this.examInput.getText().toString().trim().length() == 0) {
				DialogUtils.showToast("考试不能为空！");
				return true;
			}
			isHandle = true;
			// isHandle is already true here, so the failed checks below still count the click as
			// handled.
			if (!this.agreeCheckBox.isChecked()) {
				DialogUtils.showToast("请确认已阅读 志愿填报须知 ");
				return true;
			}
			String valid = getValidationError();
			if (valid != null) {
				DialogUtils.showToast(valid);
				return true;
			}
			final List<MyVolInfoProfSel> selList = new ArrayList<MyVolInfoProfSel>();
			final int childCount = volLayout.getChildCount();
			StdInfo studentDO = volInfo.getStudentDO();
			if (studentDO == null) {
				return true;
			}
			// Collects the chosen wishes from the rows between the fixed children. Rows with a
			// blank text or a null tag are skipped.
			for (int j = 1; j < childCount - 1; j++) {
				View child = volLayout.getChildAt(j);
				TextView wish = (TextView) child.findViewById(R.id.vol);
				if (wish == null) {
					continue;
				} else if (wish.getText().toString().trim().length() == 0) {
					continue;
				}
				Object tag = wish.getTag();
				if (tag == null) {
					continue;
				}
				MyVolInfoProfSel sel = new MyVolInfoProfSel();
				String selId = tag.toString();
				String selName = wish.getText().toString();
				// An id without "-" is a plain profession. If its row shows a non-empty sub area,
				// each filled sub row adds one entry with the parent's id and name plus the sub id
				// and name, and the parent alone is not added. A sub area with no filled row
				// aborts with a toast. An id with "-" (type 4) is split into profession and sub
				// ids. Example: tag "P-a" with text "X-Y" gives names X and Y. A name with more
				// than one hyphen stays whole as the profession name.
				String[] ids = selId.split("-");
				if (ids.length == 1) {
					sel.setProfId(selId);
					sel.setProfName(wish.getText().toString());
					ViewGroup volSubLayout = (ViewGroup) child.findViewById(R.id.volSubLayout);
					if (volSubLayout == null || volSubLayout.getVisibility() != View.VISIBLE) {
					} else {
						int subChildCount = volSubLayout.getChildCount();
						if (subChildCount == 0) {
						} else {
							boolean hasSelect = false;
							for (int ol = 0; ol < subChildCount; ol++) {
								View orieView = volSubLayout.getChildAt(ol);
								TextView subWish = (TextView) orieView.findViewById(R.id.vol);
								if (subWish == null) {
									continue;
								} else if (subWish.getText().toString().trim().length() == 0) {
									continue;
								}
								tag = subWish.getTag();
								if (tag == null) {
									continue;
								}
								MyVolInfoProfSel subSel = new MyVolInfoProfSel();
								String subSelId = tag.toString();
								String subSelName = subWish.getText().toString();

								subSel.setProfId(selId);
								subSel.setProfName(selName);
								subSel.setOrieId(subSelId);
								subSel.setOrieName(subSelName);
								selList.add(subSel);
								hasSelect = true;
							}
							if (!hasSelect) {
								DialogUtils.showToast("您尚有志愿专业未排序");
								return true;
							}
							continue;
						}
					}
				} else {
					sel.setProfId(ids[0]);
					sel.setOrieId(ids[1]);
					ids = selName.split("-");
					if (ids.length == 2) {
						sel.setProfName(ids[0]);
						sel.setOrieName(ids[1]);
					} else {
						sel.setProfName(selName);
					}
				}
				selList.add(sel);
			}
			final MyVolWishStd wishStd = new MyVolWishStd();
			// Double.parseDouble throws on text that is not a number, and that failure ends the
			// submit with no message.
			try {
				wishStd.setIsAdjust(this.adjustCheckBox.isChecked() ? 1 : 0);
				wishStd.setIdNO(studentDO.getShenFenZH());
				wishStd.setSex(studentDO.getXingBie());
				wishStd.setStuName(studentDO.getKaoShengXM());
				wishStd.setExamStuNo(studentDO.getKaoShengHao());
				wishStd.setProvince(studentDO.getGaoKaoSF());
				wishStd.setAddress(addressInput.getText().toString());
				wishStd.setZip(zipInput.getText().toString());
				wishStd.setMobile(phoneInput.getText().toString());
				Double chn = Double.parseDouble(chineseScoreInput.getText().toString());
				Double fgn = Double.parseDouble(foreignScoreInput.getText().toString());
				Double high = Double.parseDouble(highScoreInput.getText().toString());
				wishStd.setChnScore(chn);
				wishStd.setFrnScore(fgn);
				wishStd.setHighExamScore(high);
			} catch (Exception e) {
				return true;
			}
			// Only after confirmation are the student data and the wish list posted as request
			// 4003.
			DialogUtils.showDialog("确定提交所填写的信息吗", new Runnable() {

				@Override
				public void run() {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("schoolID", MyProfWishActivity.this.schoolId);
					params.put("examID", MyProfWishActivity.this.examId);
					params.put("wishStudentDO", wishStd);
					params.put("examWishList", selList);
					MyProfWishActivity.this.doPost(ReqApi.WishApi.WISH_SUBMIT, params, null, 4003);
				}
			});
		} else if (vId == R.id.protocol) {
			// The protocol link shows the wish note again, using the same checks as after a
			// lookup.
			this.showWishNote();
			isHandle = true;
		} else {
		}
		return isHandle;
	}
}
