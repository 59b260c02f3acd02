/*
 * Shows a conversion menu whose labels are built from the point term in the application's shared
 * SysPubTextModel, and opens DeclarationChangeActivity in one of two modes depending on which row
 * is tapped. The views are looked up in initSubViews, and initEvent attaches this activity as the
 * click listener for both rows, so onClick depends on those fields being set first.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;

public class IntegrationExChangeActivity extends SPBaseActivity implements View.OnClickListener{

    LinearLayout llJiangLi;
    LinearLayout llBaoDan;
    TextView tvJianglizhuanbaodan;
    TextView tvBaodanjifenzhuangouwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is formatted from the configured point term and handed to the base class
        // before super.onCreate runs.
        String title = String.format("%s转换",SPMobileApplication.getInstance().getSysPubTextModel().getPoint());
        super.setCustomerTitle(true,true,title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrationexchange);
        super.init();
    }

    @Override
    public void initSubViews() {
        llJiangLi = findViewById(R.id.ll_integrationexchange_jifen);
        llBaoDan = findViewById(R.id.ll_integrationexchange_baodan);
        tvJianglizhuanbaodan = findViewById(R.id.tv_integrationexchange_jianglizhuanbaodan);
        tvBaodanjifenzhuangouwu = findViewById(R.id.tv_integrationexchange_baodanjifenzhuangouwu);

        SysPubTextModel spt = SPMobileApplication.getInstance().getSysPubTextModel();
        // Both labels insert the same point term twice, so a change to that term changes every
        // label on this screen.
        tvJianglizhuanbaodan.setText(String.format("奖励%s转报单%s",spt.getPoint(),spt.getPoint()));
        tvBaodanjifenzhuangouwu.setText(String.format("报单%s转购物%s",spt.getPoint(),spt.getPoint()));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        llJiangLi.setOnClickListener(this);
        llBaoDan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both rows open the same screen and differ only in the DECLARSTATUS extra: the llJiangLi
        // row passes DECLARSTATUS10 and the llBaoDan row passes DECLARSTATUS20. Any other view id
        // does nothing.
        switch (v.getId()){
            case R.id.ll_integrationexchange_jifen:

                intent = new Intent(this, DeclarationChangeActivity.class);
                intent.putExtra(DeclarationChangeActivity.DECLARSTATUS, DeclarationChangeActivity.DECLARSTATUS10);
                startActivity(intent);
                break;
            case R.id.ll_integrationexchange_baodan:

                intent = new Intent(this, DeclarationChangeActivity.class);
                intent.putExtra(DeclarationChangeActivity.DECLARSTATUS, DeclarationChangeActivity.DECLARSTATUS20);
                startActivity(intent);

                break;
        }
    }
}
