package com.pelravan.user.bean;

import java.util.List;

/**
 * The region tree read from assets/json.txt: data.data holds the provinces, and each place lists
 * the places under it in citylist (province, city, district, town). Not the city picker's
 * com.lljjcoder.bean.CityBean.
 */
public class CityBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 省. id is the region code, kept as text because it is stored as the china id.
         */
        public static class DataBean {
            private String name;
            private String id;
            private List<CitylistBeanXX> citylist;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public List<CitylistBeanXX> getCitylist() {
                return citylist;
            }

            /**
             * 市
             */
            public static class CitylistBeanXX {
                private String name;
                private String id;
                private List<CitylistBeanX> citylist;

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public List<CitylistBeanX> getCitylist() {
                    return citylist;
                }

                /**
                 * 区县
                 */
                public static class CitylistBeanX {
                    private String name;
                    private String id;
                    private List<CitylistBean> citylist;

                    public String getName() {
                        return name;
                    }

                    public String getId() {
                        return id;
                    }

                    public List<CitylistBean> getCitylist() {
                        return citylist;
                    }

                    /**
                     * 镇
                     */
                    public static class CitylistBean {
                        private String name;
                        private String id;

                        public String getName() {
                            return name;
                        }

                        public String getId() {
                            return id;
                        }
                    }
                }
            }
        }
    }
}
