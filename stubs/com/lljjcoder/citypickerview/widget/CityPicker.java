// Stand-in for the citypicker library (com.lljjcoder, not served by the registry): a province/city picker
// dialog over the region data the stand-in ships (CityData).
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.citylist.utils.CityCodeUtils;

import java.util.ArrayList;
import java.util.List;

/** A dialog with a province wheel and a city wheel; "OK" reports the chosen names. */
public class CityPicker {

    public interface OnCityItemClickListener {
        /** The chosen names: province, then city. */
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String titleTextColor;
        private int backgroundPop = 0xa0000000;
        private String province;
        private String city;
        /**
         * This flag and districtCyclic are stored but never read here, because this picker builds
         * only a province wheel and a city wheel; the library's picker has a district wheel that
         * these settings control.
         */
        private boolean onlyShowProvinceAndCity;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /** In sp. */
        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        /** "#rrggbb"; empty keeps the default. */
        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        /** Colour of the screen behind the dialog. */
        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        /** The province selected when the dialog opens. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        /** The city selected when the dialog opens. */
        public Builder city(String name) {
            city = name;
            return this;
        }

        /** Without districts; this picker has no district wheel either way. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** Whether the wheel wraps around from its last item to its first. */
        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** In dp, around each wheel. */
        public Builder itemPadding(int dp) {
            itemPadding = dp;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder b;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private List<String> provinces;
    private List<String> cities = new ArrayList<>();
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;

    private CityPicker(Builder builder) {
        this.b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener l) {
        listener = l;
    }

    public void showAsDialog() {
        Context ctx = b.context;
        provinces = CityCodeUtils.getProvinces();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b.itemPadding, ctx.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(ctx);
        cancel.setText(android.R.string.cancel);
        TextView title = new TextView(ctx);
        title.setGravity(Gravity.CENTER);
        title.setText("选择地区");
        if (b.titleTextColor != null && b.titleTextColor.length() > 0) {
            title.setTextColor(Color.parseColor(b.titleTextColor));
        }
        Button ok = new Button(ctx);
        ok.setText(android.R.string.ok);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(ctx);
        provinceWheel = wheel(ctx, pad, b.provinceCyclic);
        cityWheel = wheel(ctx, pad, b.cityCyclic);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        provinceWheel.setDisplayedValues(null);
        provinceWheel.setMinValue(0);
        provinceWheel.setMaxValue(provinces.size() - 1);
        provinceWheel.setDisplayedValues(provinces.toArray(new String[0]));
        int pIndex = Math.max(0, provinces.indexOf(b.province));
        provinceWheel.setValue(pIndex);
        fillCities(provinces.get(pIndex), b.city);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provinces.get(newVal), null);
            }
        });

        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setDimAmount(Color.alpha(b.backgroundPop) / 255f);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Only two names are passed, province then city; the library's listener also
                    // gets the district and the region code, so a caller that reads
                    // citySelected[2] or [3] throws ArrayIndexOutOfBoundsException here.
                    listener.onSelected(provinces.get(provinceWheel.getValue()), cities.get(cityWheel.getValue()));
                }
            }
        });
        dialog.show();
    }

    private NumberPicker wheel(Context ctx, int pad, boolean cyclic) {
        NumberPicker p = new NumberPicker(ctx);
        p.setPadding(pad, pad, pad, pad);
        p.setWrapSelectorWheel(cyclic);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setTextColor(b.textColor);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, ctx.getResources().getDisplayMetrics()));
        // visibleItemsCount only sets a minimum height of count times the text size in pixels, so
        // it does not fix the number of rows shown as the library's wheel does; with the defaults
        // of 5 and 18sp at a density of 2, that is at least 5 × 36 = 180 px.
        p.setMinimumHeight(b.visibleItemsCount * (int) p.getTextSize());
        return p;
    }

    private void fillCities(String province, String selectCity) {
        cities = new ArrayList<>(CityCodeUtils.getCities(province).values());
        cityWheel.setDisplayedValues(null);
        cityWheel.setMinValue(0);
        cityWheel.setMaxValue(cities.size() - 1);
        cityWheel.setDisplayedValues(cities.toArray(new String[0]));
        cityWheel.setValue(Math.max(0, cities.indexOf(selectCity)));
        cityWheel.setWrapSelectorWheel(b.cityCyclic);
    }
}
