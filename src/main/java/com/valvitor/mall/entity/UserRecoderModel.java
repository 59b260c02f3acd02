/*
 * A user's red-envelope history: the remaining count, the record lines and the total for each
 * currency.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 我的红包记录 (Envelope/user_envelope)
 */
public class UserRecoderModel {
    private int num;// 剩余次数
    private List<UserRecoderChildModel> list;
    /**
     * Both lists stay null unless assigned.
     */
    private List<UserAccountRewardModel> account_list;// 各币种合计

    public int getNum() {
        return num;
    }

    public List<UserRecoderChildModel> getList() {
        return list;
    }

    public List<UserAccountRewardModel> getAccount_list() {
        return account_list;
    }
}
