package com.pelravan.user.base;

import com.pelravan.user.bean.EatWhatBean;

/**
 * One collected recipe from get_CollectCommodity_Eat. The record has the shape of a recipe in the
 * list, so it is that bean (id, commodity_eat_name, commodity_img_url and the rest).
 */
public class EatCollectionBean extends EatWhatBean {
}
