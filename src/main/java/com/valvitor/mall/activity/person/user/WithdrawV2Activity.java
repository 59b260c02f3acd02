package com.valvitor.mall.activity.person.user;

/**
 * 提现(从资金管理进入), 与账户提现界面相同
 */
public class WithdrawV2Activity extends WJAccountWithdrawalActivity {
}
