package com.valvitor.mall.activity.person.user;

/**
 * 财务明细: 所有账户的收支明细, 与收支明细界面相同(不限定账户)
 */
public class FinancingActivity extends WJBudgetActivity {
}
