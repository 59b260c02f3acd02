/*
 * Second membership page, which reuses the first page's layout and changes only its text.
 */
package com.valvitor.mall.fragment;

/**
 * 会员中心翻页的第二页: 等级与权益
 */
public class MembershipcenterRightFragment extends MembershipcenterLeftFragment {

    @Override
    protected String getPageText() {
        return "等级越高, 享受的会员权益越多";
    }
}
