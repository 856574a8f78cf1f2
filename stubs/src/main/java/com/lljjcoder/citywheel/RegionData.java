/*
 * Part of the stand-in for the lljjcoder citypicker library (which no registry serves): the small
 * region list CityPickerView offers, a few provinces with some of their cities and districts.
 * Province and city names are short, without 省/市 (the app's callers add 市 to the city).
 * Each province: { name, { city, district, district, ... }, { city, ... }, ... }.
 */
package com.lljjcoder.citywheel;

final class RegionData {

    private RegionData() {
    }

    static final Object[][] PROVINCES = {
            {"北京",
                    new String[]{"北京", "东城区", "西城区", "朝阳区", "海淀区", "丰台区", "通州区"}},
            {"上海",
                    new String[]{"上海", "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "浦东新区"}},
            {"浙江",
                    new String[]{"杭州", "上城区", "拱墅区", "西湖区", "滨江区", "萧山区", "余杭区"},
                    new String[]{"宁波", "海曙区", "江北区", "北仑区", "镇海区", "鄞州区", "奉化区"},
                    new String[]{"温州", "鹿城区", "龙湾区", "瓯海区", "洞头区", "永嘉县", "平阳县",
                            "苍南县", "文成县", "泰顺县", "瑞安市", "乐清市", "龙港市"},
                    new String[]{"台州", "椒江区", "黄岩区", "路桥区", "温岭市", "临海市", "玉环市"}},
            {"江苏",
                    new String[]{"南京", "玄武区", "秦淮区", "建邺区", "鼓楼区", "浦口区", "栖霞区"},
                    new String[]{"苏州", "姑苏区", "虎丘区", "吴中区", "相城区", "吴江区", "昆山市"}},
            {"福建",
                    new String[]{"福州", "鼓楼区", "台江区", "仓山区", "晋安区", "长乐区"},
                    new String[]{"厦门", "思明区", "海沧区", "湖里区", "集美区", "同安区", "翔安区"}},
            {"广东",
                    new String[]{"广州", "越秀区", "海珠区", "荔湾区", "天河区", "白云区", "番禺区"},
                    new String[]{"深圳", "罗湖区", "福田区", "南山区", "宝安区", "龙岗区", "盐田区"}},
    };

    static int provinceCount() {
        return PROVINCES.length;
    }

    static String provinceName(int province) {
        return (String) PROVINCES[province][0];
    }

    static int cityCount(int province) {
        return PROVINCES[province].length - 1;
    }

    static String cityName(int province, int city) {
        return ((String[]) PROVINCES[province][city + 1])[0];
    }

    static int districtCount(int province, int city) {
        return ((String[]) PROVINCES[province][city + 1]).length - 1;
    }

    static String districtName(int province, int city, int district) {
        return ((String[]) PROVINCES[province][city + 1])[district + 1];
    }
}
