/*
 * Stand-in for CityPickerView of the lljjcoder citypicker library, which no registry serves.
 * Written from this app's callers: a province-city-district chooser that show() opens at the bottom
 * of the Activity given to the CityConfig, as three linked wheels over the small region list in
 * RegionData, starting on the config's province/city/district. 确定 hands the three chosen beans
 * to OnCityItemClickListener.onSelected; 取消, back or a touch outside calls onCancel. The views
 * are built in code.
 */
package com.lljjcoder.citywheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private final CityConfig config;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    public CityPickerView(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the picker on the config's province, city and district. */
    public void show() {
        if (dialog == null) {
            dialog = createDialog(config.context);
        }
        int province = find(provinceNames(), config.defaultProvince);
        int city = find(cityNames(province), config.defaultCity);
        int district = find(districtNames(province, city), config.defaultDistrict);
        provinceWheel.setItems(provinceNames(), province);
        cityWheel.setItems(cityNames(province), city);
        districtWheel.setItems(districtNames(province, city), district);
        dialog.show();
    }

    public interface OnCityItemClickListener {
        /** district is null when the chosen city has no districts. */
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    // ---------------------------------------------------------------- region list

    private static List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        // The wheels offer only the few provinces, cities and districts listed in RegionData in
        // this stub, while the citypicker library offers the regions of all of China.
        for (int p = 0; p < RegionData.provinceCount(); p++) {
            names.add(RegionData.provinceName(p));
        }
        return names;
    }

    private static List<String> cityNames(int province) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < RegionData.cityCount(province); c++) {
            names.add(RegionData.cityName(province, c));
        }
        return names;
    }

    private static List<String> districtNames(int province, int city) {
        List<String> names = new ArrayList<>();
        for (int d = 0; d < RegionData.districtCount(province, city); d++) {
            names.add(RegionData.districtName(province, city, d));
        }
        return names;
    }

    /** The index of the name that contains wanted or is contained in it ("浙江" matches "浙江"); 0 if none. */
    private static int find(List<String> names, String wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).contains(wanted) || wanted.contains(names.get(i))) {
                return i;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- views

    private Dialog createDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        int barPadding = (int) (15 * density);
        TextView cancel = titleText(context, "取消", config.cancelTextColor, 16);
        cancel.setPadding(barPadding, barPadding, barPadding, barPadding);
        TextView title = titleText(context, config.title, config.titleTextColor, 18);
        title.setGravity(Gravity.CENTER);
        TextView confirm = titleText(context, "确定", config.confirmTextColor, 16);
        confirm.setPadding(barPadding, barPadding, barPadding, barPadding);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int textColor = Color.parseColor(config.textColor);
        provinceWheel = new WheelView(context, config.textSize, textColor, config.visibleItemsCount, config.itemPadding, config.provinceCyclic);
        cityWheel = new WheelView(context, config.textSize, textColor, config.visibleItemsCount, config.itemPadding, config.cityCyclic);
        districtWheel = new WheelView(context, config.textSize, textColor, config.visibleItemsCount, config.itemPadding, config.districtCyclic);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A new province shows its cities from the first; a new city its districts from the first.
        provinceWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(WheelView wheel, int province) {
                cityWheel.setItems(cityNames(province), 0);
                districtWheel.setItems(districtNames(province, 0), 0);
            }
        });
        cityWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(WheelView wheel, int city) {
                districtWheel.setItems(districtNames(provinceWheel.getSelectedIndex(), city), 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    deliverSelection();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void deliverSelection() {
        int province = provinceWheel.getSelectedIndex();
        int city = cityWheel.getSelectedIndex();
        int district = districtWheel.getSelectedIndex();
        DistrictBean districtBean = RegionData.districtCount(province, city) == 0
                ? null : new DistrictBean(RegionData.districtName(province, city, district));
        listener.onSelected(new ProvinceBean(RegionData.provinceName(province)),
                new CityBean(RegionData.cityName(province, city)), districtBean);
    }

    private static TextView titleText(Context context, String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }
}
