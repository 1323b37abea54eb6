/*
 * Collects a car insurance order on one form: vehicle and owner fields, insured person, coverage
 * checkboxes with amount spinners, and up to 17 photos. onCreate injects the views, reads intent
 * extras and the user session, sets which rows show from goldenPointType and carType, then
 * requests the saved car list. The three tabs switch buyType and the visible photo rows. A photo
 * result comes back through onActivityResult with the slot index as its request code and is
 * uploaded at once. submitInfo turns every field into one map, stores it in InsuranceDataHolder
 * and posts it. doSucess either caches the car list or, after the submit, opens
 * BuyInfoConfirmActivity with the returned order id.
 */
package com.velnelia.haidibao.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.constant.FileUpload;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.login.UserSession;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputInsuranceInfoActivity extends BuyBaseActivity {

    /**
     * Holds the file most recently passed to FileUpload; each new photo result replaces it, so
     * only the latest upload is kept here.
     */
    File uploadFile;
    /**
     * picImg1 through picImg17 are the photo tap targets; initView places picImgN at
     * photoViews[N-1], and that index is the slot used in uploadPaths and picUrls.
     */
    @ViewInject(R.id.img1)
    private ImageView picImg1;
    @ViewInject(R.id.img2)
    private ImageView picImg2;
    @ViewInject(R.id.img3)
    private ImageView picImg3;
    @ViewInject(R.id.img4)
    private ImageView picImg4;
    @ViewInject(R.id.img5)
    private ImageView picImg5;
    @ViewInject(R.id.img6)
    private ImageView picImg6;
    @ViewInject(R.id.img7)
    private ImageView picImg7;
    @ViewInject(R.id.img8)
    private ImageView picImg8;
    @ViewInject(R.id.img9)
    private ImageView picImg9;
    @ViewInject(R.id.img10)
    private ImageView picImg10;
    @ViewInject(R.id.img11)
    private ImageView picImg11;
    @ViewInject(R.id.img12)
    private ImageView picImg12;
    @ViewInject(R.id.img13)
    private ImageView picImg13;
    @ViewInject(R.id.img14)
    private ImageView picImg14;
    @ViewInject(R.id.img15)
    private ImageView picImg15;
    @ViewInject(R.id.img16)
    private ImageView picImg16;
    @ViewInject(R.id.img17)
    private ImageView picImg17;
    @ViewInject(R.id.btn_to_inquiry)
    private Button btnToInquiry;
    @ViewInject(R.id.text_renew_car)
    private TextView textRenewCar;
    @ViewInject(R.id.text_new_car)
    private TextView textNewCar;
    @ViewInject(R.id.text_nonlocal_car)
    private TextView textNonlocalCar;
    @ViewInject(R.id.text_car_area)
    private TextView textCarArea;

    /**
     * Each layout_* row has a matching line_* divider; the code always shows or hides a row and
     * its divider together so no stray separators remain.
     */
    @ViewInject(R.id.layout_car_number)
    private LinearLayout layoutCarNumber;
    @ViewInject(R.id.line_car_number)
    private View lineCarNumber;
    @ViewInject(R.id.layout_car_model)
    private LinearLayout layoutCarModel;
    @ViewInject(R.id.line_car_model)
    private View lineCarModel;
    @ViewInject(R.id.layout_first_record)
    private LinearLayout layoutFirstRecord;
    @ViewInject(R.id.line_first_record)
    private View lineFirstRecord;
    @ViewInject(R.id.layout_car_use)
    private RelativeLayout layoutCarUse;
    @ViewInject(R.id.line_car_use)
    private View lineCarUse;
    /**
     * Hidden when carType is "4" and shown when carType is "5", in initView.
     */
    @ViewInject(R.id.insurance_phoneView)
    LinearLayout insurancePhoneView;
    @ViewInject(R.id.car_buy_prise)
    private LinearLayout carBuyPrice;
    @ViewInject(R.id.layout_sale)
    private LinearLayout layoutSale;
    @ViewInject(R.id.line_sale_info)
    private View lineSaleInfo;
    /**
     * These four labels get new text in initView for carType "4" and "5"; other car types keep the
     * layout's text.
     */
    @ViewInject(R.id.label_car_owner)
    private TextView labelCarOwner;
    @ViewInject(R.id.label_car_owner_id)
    private TextView labelCarOwnerId;
    @ViewInject(R.id.label_insurance_person)
    private TextView labelInsurancePerson;
    @ViewInject(R.id.label_insurance_person_id)
    private TextView labelInsurancePersonId;

    /**
     * 提交信息组件
     */
    @ViewInject(R.id.layout_img1)
    RelativeLayout layoutImg1;
    @ViewInject(R.id.line_img1)
    View lineImg1;
    @ViewInject(R.id.layout_img2)
    RelativeLayout layoutImg2;
    @ViewInject(R.id.line_img2)
    View lineImg2;
    @ViewInject(R.id.layout_img3)
    private RelativeLayout layoutImg3;
    @ViewInject(R.id.line_img3)
    private View lineImg3;
    @ViewInject(R.id.layout_img4)
    private RelativeLayout layoutImg4;
    @ViewInject(R.id.line_img4)
    private View lineImg4;
    @ViewInject(R.id.layout_img5)
    RelativeLayout layoutImg5;
    @ViewInject(R.id.line_img5)
    View lineImg5;
    @ViewInject(R.id.layout_img6)
    RelativeLayout layoutImg6;
    @ViewInject(R.id.line_img6)
    View lineImg6;
    @ViewInject(R.id.layout_img7)
    private RelativeLayout layoutImg7;
    @ViewInject(R.id.line_img7)
    private View lineImg7;
    @ViewInject(R.id.layout_img8)
    private RelativeLayout layoutImg8;
    @ViewInject(R.id.line_img8)
    private View lineImg8;
    @ViewInject(R.id.layout_img9)
    private RelativeLayout layoutImg9;
    @ViewInject(R.id.line_img9)
    private View lineImg9;
    @ViewInject(R.id.layout_img10)
    private RelativeLayout layoutImg10;
    @ViewInject(R.id.line_img10)
    private View lineImg10;
    @ViewInject(R.id.layout_img11)
    private RelativeLayout layoutImg11;
    @ViewInject(R.id.line_img11)
    private View lineImg11;
    @ViewInject(R.id.layout_img12)
    private RelativeLayout layoutImg12;
    @ViewInject(R.id.line_img12)
    private View lineImg12;
    @ViewInject(R.id.layout_img13)
    private RelativeLayout layoutImg13;
    @ViewInject(R.id.line_img13)
    private View lineImg13;
    @ViewInject(R.id.layout_img14)
    private RelativeLayout layoutImg14;
    @ViewInject(R.id.line_img14)
    private View lineImg14;
    @ViewInject(R.id.layout_img15)
    private RelativeLayout layoutImg15;
    @ViewInject(R.id.line_img15)
    private View lineImg15;
    /**
     * The length of 17 equals the number of picImg fields; initView fills each index, and a null
     * entry would throw when the click listeners are attached.
     */
    ImageView[] photoViews = new ImageView[17];
    //待上传图片的本地路径
    String[] uploadPaths = new String[17];
    //最后提交时，上传的图片路径的list
    String[] picUrls = new String[17];

    @ViewInject(R.id.edit_remark)
    private EditText editRemark;

    @ViewInject(R.id.cb_insurance_all)
    private CheckBox cbInsuranceAll;
    @ViewInject(R.id.cb_sdes_all)
    private CheckBox cbSdesAll;
    @ViewInject(R.id.cb_car_broken)
    private CheckBox cbCarBroken;
    @ViewInject(R.id.cb_third_liability)
    private CheckBox cbThirdLiability;
    @ViewInject(R.id.cb_lose_rob)
    private CheckBox cbLoseRob;
    @ViewInject(R.id.cb_driver_liability)
    private CheckBox cbDriverLiability;
    @ViewInject(R.id.cb_passenger_liability)
    private CheckBox cbPassengerLiability;
    @ViewInject(R.id.cb_glass_insurance)
    private CheckBox cbGlassInsurance;
    @ViewInject(R.id.cb_scratch_insurance)
    private CheckBox cbScratchInsurance;
    @ViewInject(R.id.cb_nature_broken)
    private CheckBox cbNatureBroken;
    @ViewInject(R.id.cb_water_insurance)
    private CheckBox cbWaterInsurance;
    @ViewInject(R.id.cb_back_mirror)
    private CheckBox cbBackMirror;

    @ViewInject(R.id.cb_car_broken_sdes)
    private CheckBox cbCarBrokenSdes;
    @ViewInject(R.id.cb_third_liability_sdes)
    private CheckBox cbThirdLiabilitySdes;
    @ViewInject(R.id.cb_lose_rob_sdes)
    private CheckBox cbLoseRobSdes;
    @ViewInject(R.id.cb_driver_liability_sdes)
    private CheckBox cbDriverLiabilitySdes;
    @ViewInject(R.id.cb_passenger_liability_sdes)
    private CheckBox cbPassengerLiabilitySdes;
    @ViewInject(R.id.cb_scratch_insurance_sdes)
    private CheckBox cbScratchInsuranceSdes;
    @ViewInject(R.id.cb_nature_broken_sdes)
    private CheckBox cbNatureBrokenSdes;
    @ViewInject(R.id.cb_water_insurance_sdes)
    private CheckBox cbWaterInsuranceSdes;
    @ViewInject(R.id.cb_back_mirror_sdes)
    private CheckBox cbBackMirrorSdes;

    @ViewInject(R.id.rg_same_person)
    private RadioGroup rgSamePerson;
    @ViewInject(R.id.rg_car_use)
    private RadioGroup rgCarUse;
    @ViewInject(R.id.rg_isinperiod)
    private RadioGroup rgIsinperiod;
    @ViewInject(R.id.rg_regional)
    private RadioGroup rgRegional;

    @ViewInject(R.id.layout_img16)
    private RelativeLayout layoutImg16;
    @ViewInject(R.id.line_img16)
    private View lineImg16;
    @ViewInject(R.id.layout_img17)
    private RelativeLayout layoutImg17;
    @ViewInject(R.id.line_img17)
    private View lineImg17;

    @ViewInject(R.id.layout_last_insurance_company)
    private LinearLayout layoutLastInsuranceCompany;
    @ViewInject(R.id.line_last_insurance_company)
    private View lineLastInsuranceCompany;

    @ViewInject(R.id.sp_car_area)
    private Spinner spCarArea;
    @ViewInject(R.id.sp_last_insurance)
    private Spinner spLastInsurance;

    @ViewInject(R.id.sp_third_liability)
    private Spinner spThirdLiability;
    @ViewInject(R.id.sp_driver_liability)
    private Spinner spDriverLiability;
    @ViewInject(R.id.sp_passenger_liability)
    private Spinner spPassengerLiability;
    @ViewInject(R.id.sp_glass_insurance)
    private Spinner spGlassInsurance;
    @ViewInject(R.id.sp_scratch_insurance)
    private Spinner spScratchInsurance;
    @ViewInject(R.id.sp_back_mirror_insurance)
    private Spinner spBackMirrorInsurance;

    @ViewInject(R.id.edit_car_number)
    EditText editCarNumber;
    @ViewInject(R.id.edit_chejia)
    EditText editChejia;
    @ViewInject(R.id.edit_engine)
    EditText editEngine;
    @ViewInject(R.id.edit_car_model)
    EditText editCarModel;
    @ViewInject(R.id.edit_car_price)
    EditText editCarPrice;
    @ViewInject(R.id.edit_first_record)
    EditText editFirstRecord;
    @ViewInject(R.id.edit_get_insurance_person)
    EditText editGetInsurancePerson;
    @ViewInject(R.id.edit_get_insurance_person_card)
    EditText editGetInsurancePersonCard;
    @ViewInject(R.id.edit_get_insurance_phone_num)
    EditText editGetInsurancePhoneNum;

    @ViewInject(R.id.edit_car_owner)
    EditText editCarOwner;
    @ViewInject(R.id.edit_car_owner_id)
    EditText editCarOwnerId;

    @ViewInject(R.id.btn_choose_car)
    private Button btnChooseCar;

    @ViewInject(R.id.layout_car_owner)
    LinearLayout layoutCarOwner;
    @ViewInject(R.id.layout_car_owner_id)
    LinearLayout layoutCarOwnerId;

    /**
     * Filled from the "id" field of the submit response and passed to BuyInfoConfirmActivity as
     * the "id" extra.
     */
    private String orderId = "";
    /**
     * Taken from the user session in initDate; it is compared with the first character of a saved
     * car number and sent as areaShortName unless the nonlocal tab is active.
     */
    private String areaShortName = "";

    /**
     * Starts true and is sent as isCarOwnerAndInsuredSame in submitInfo.
     */
    boolean carOwnerSameAsInsured = true;
    boolean nonlocalInsured = true;

    /**
     * Created once per activity in the constructor and given to every FileUpload call.
     */
    RequestCallBack<String> uploadCallback;

    /**
     * These values go into the map as "type"; the comment in submitInfo names them renewal, new
     * car and nonlocal car.
     */
    private final int TYPE_RENEW = 1;
    private final int TYPE_NEW = 2;
    private final int TYPE_NONLOCAL = 3;
    /**
     * Starts as TYPE_RENEW, so a form submitted before any tab click is sent as type 1.
     */
    int buyType = TYPE_RENEW;

    //从Intent传入
    private String productId = "";
    private String productName = "";
    private String protocolId = "";
    private String carType = "";
    private String companyId = "";
    private String companyName = "";
    private String baseDiscount = "";
    private String additionalDiscount = "";
    private String beanReturn = "";
    
    private String areaId = "";
    private String areaName = "";

    /**
     * Set to the slot index of the photo whose upload was started last.
     */
    int pendingPicIndex = 0;
    
    	/* 营运类型 */
	String carForBusiness = "非营运";
	
    //判断是否车过保期
	String isInPeriod = "0";

    /**
     * The upload callback is built here, before onCreate runs, so it exists before any photo
     * result can arrive.
     */
    public InputInsuranceInfoActivity() {
        uploadCallback = new InsuranceUploadCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDate must run after ViewUtils.inject because it writes textCarArea, and initView
        // must run after initDate because it branches on carType read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_insurance_input_info);
        ViewUtils.inject(this);
        initDate();
        initView();
        initListeren();
        // The progress dialog opened here is closed in doSucess when the car list request
        // succeeds.
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.requestGetCarList(this);
    }

    /**
     * Handles every successful request of this screen: the "car/list" URL caches the saved cars,
     * and any other URL is treated as the submit response.
     */
    @Override
    public boolean doSucess(Object result, String message, String url) {
        // Dismissed first for both branches, so the dialog from onCreate or from a submit does not
        // stay on screen.
        DialogManager.getInstance().dissMissProgressDialog();
        // The result is cast without a check; a response that is not a map throws
        // ClassCastException here.
        Map<String, Object> map = (Map<String, Object>) result;
        //获取车辆列表
        if ("car/list".equals(url)) {
            // The list is cached so onActivityResult can look up a car by the position
            // ChooseSaveCarActivity returns.
            List<Map<String, String>> carList = (List<Map<String, String>>) map.get("list");
            InsuranceDataHolder.getInstance().setCarList(carList);

        } else {
            orderId = (String) map.get("id");
            //设置后面页面的picUrls
            InsuranceDataHolder.getInstance().setPhotoPaths(picUrls);
            Intent intent = new Intent(InputInsuranceInfoActivity.this, BuyInfoConfirmActivity.class);
            intent.putExtra("id", orderId);
            startActivity(intent);

        }

        // The superclass decides the return value for both branches.
        return super.doSucess(result, message, url);
    }

    /**
     * Loads the default plate area from the user session and the order's product, company,
     * discount and area data from the launching intent.
     */
    @Override
    public void initDate() {
        //初始化默认车牌属地
        Map userInfo = UserSession.getInstance().getUserInfo();
        // The session value is shown at once and kept for the tab logic and for submitInfo.
        areaShortName = (String) userInfo.get("areaShortName");
        textCarArea.setText(areaShortName);

        // Every extra below ends up in the submit map under a key of the same name, unchanged.
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        protocolId = intent.getStringExtra("protocolId");
        carType = intent.getStringExtra("carType");
        companyId = intent.getStringExtra("companyId");
        companyName = intent.getStringExtra("companyName");
        baseDiscount = intent.getStringExtra("baseDiscount");
        additionalDiscount = intent.getStringExtra("additionalDiscount");
        beanReturn = intent.getStringExtra("beanReturn");
        
        areaId = intent.getStringExtra("areaId");
        areaName = intent.getStringExtra("areaName");

    }

    /**
     * The three tabs, both "select all" checkboxes and the choose-car button go to this activity's
     * onClick; the submit button and the four radio groups get their own listener objects, each
     * built with this activity.
     */
    @Override
    public void initListeren() {
        setBackListener();
        textRenewCar.setOnClickListener(this);
        textNewCar.setOnClickListener(this);
        textNonlocalCar.setOnClickListener(this);
        cbInsuranceAll.setOnClickListener(this);
        cbSdesAll.setOnClickListener(this);
        btnChooseCar.setOnClickListener(this);
        btnToInquiry.setOnClickListener(new SubmitClickListener(this));
        rgSamePerson.setOnCheckedChangeListener(new InsuredRadioListener(this));
        rgCarUse.setOnCheckedChangeListener(new BusinessTypeRadioListener(this));
        rgIsinperiod.setOnCheckedChangeListener(new PeriodRadioListener(this));
        rgRegional.setOnCheckedChangeListener(new RegionalRadioListener(this));
    }

    /**
     * Sets the first layout: the last-insurance row is shown, the price row and photo row 7 are
     * hidden, then rows are adjusted by goldenPointType and carType, and last the spinners and
     * photo listeners are attached.
     */
    @Override
    public void initView() {
    	setTopbarMiddleText(R.string.car_insurance_buy);
        layoutLastInsuranceCompany.setVisibility(View.VISIBLE);
        lineLastInsuranceCompany.setVisibility(View.VISIBLE);
        carBuyPrice.setVisibility(View.GONE);
        layoutImg7.setVisibility(View.GONE);
        lineImg7.setVisibility(View.GONE);
        // With goldenPointType 2, the sale info, photo rows 1 and 2, and the car number, model,
        // use and first-record rows are shown, while photo rows 3 and 4 are hidden.
        if (LoginStatusHelper.goldenPointType == 2) {
            //对于销售点，默认显示的必须有
            layoutSale.setVisibility(View.VISIBLE);
            lineSaleInfo.setVisibility(View.VISIBLE);
            layoutImg1.setVisibility(View.VISIBLE);
            lineImg1.setVisibility(View.VISIBLE);
            layoutImg2.setVisibility(View.VISIBLE);
            lineImg2.setVisibility(View.VISIBLE);
            layoutImg3.setVisibility(View.GONE);
            lineImg3.setVisibility(View.GONE);
            layoutImg4.setVisibility(View.GONE);
            lineImg4.setVisibility(View.GONE);
            layoutCarNumber.setVisibility(View.VISIBLE);
            lineCarNumber.setVisibility(View.VISIBLE);
            layoutCarModel.setVisibility(View.VISIBLE);
            lineCarModel.setVisibility(View.VISIBLE);
            layoutCarUse.setVisibility(View.VISIBLE);
            lineCarUse.setVisibility(View.VISIBLE);
            layoutFirstRecord.setVisibility(View.VISIBLE);
            lineFirstRecord.setVisibility(View.VISIBLE);
        }
        
       /*根据carType类型显示不同信息*/
        LogGloble.d("info", "carType=  "+carType);
          // carType "4" hides the owner rows, switches the labels to organization name and code
          // wording, hides the phone row, and hides photo rows 1 and 2. This runs after the
          // goldenPointType block, so for carType "4" those two rows stay hidden even when
          // goldenPointType is 2.
          if("4".equals(carType)){
        	  layoutCarOwner.setVisibility(View.GONE);
        	  layoutCarOwnerId.setVisibility(View.GONE);
        	  /*设置text for 团体*/
        	  labelCarOwner.setText("车主单位/组织名称/姓名");
        	  labelCarOwnerId.setText("车主组织机构代码/身份证号码");
        	  labelInsurancePerson.setText("被保险人单位/组织名称");
        	  labelInsurancePersonId.setText("被保险人组织机构代码");
        	  insurancePhoneView.setVisibility(View.GONE);
        	  layoutImg1.setVisibility(View.GONE);
        	  layoutImg2.setVisibility(View.GONE);
          }else if("5".equals(carType)){
        	  layoutCarOwner.setVisibility(View.GONE);
        	  layoutCarOwnerId.setVisibility(View.GONE);
        	  labelCarOwner.setText("车主姓名");
        	  labelCarOwnerId.setText("车主身份证号");
        	  labelInsurancePerson.setText("被保险人姓名");
        	  labelInsurancePersonId.setText("被保险人身份证号");
        	  insurancePhoneView.setVisibility(View.VISIBLE);
          }

        // The spinners list display strings from LocalDataCenter; submitInfo turns most selections
        // back into codes through the matching LocalDataCenter maps.
        ArrayAdapter carAreaAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.carAreaList);
        carAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCarArea.setAdapter(carAreaAdapter);

        ArrayAdapter insurnceCompanyAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.insuranceCompanyList);
        insurnceCompanyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLastInsurance.setAdapter(insurnceCompanyAdapter);

        ArrayAdapter thirdArrayAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.thirdliabilityList);
        thirdArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spThirdLiability.setAdapter(thirdArrayAdapter);

        ArrayAdapter driverArrayAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.driverliabilityList);
        driverArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDriverLiability.setAdapter(driverArrayAdapter);

        ArrayAdapter passengerArrayAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.passengerLiabilityList);
        passengerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPassengerLiability.setAdapter(passengerArrayAdapter);

        ArrayAdapter glassArrayAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.glassInsuranceTypeList);
        glassArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGlassInsurance.setAdapter(glassArrayAdapter);

        ArrayAdapter scratcharrAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.scratchInsuranceCoverageList);
        scratcharrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spScratchInsurance.setAdapter(scratcharrAdapter);

        // The back mirror spinner reuses the glass type list, and submitInfo sends its selected
        // text as it is, with no map lookup.
        ArrayAdapter backMirrorArrayAdapter = new ArrayAdapter<String>(InputInsuranceInfoActivity.this, R.layout.custom_spinner_item, LocalDataCenter.glassInsuranceTypeList);
        backMirrorArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBackMirrorInsurance.setAdapter(backMirrorArrayAdapter);

        photoViews[0] = picImg1;
        photoViews[1] = picImg2;
        photoViews[2] = picImg3;
        photoViews[3] = picImg4;
        photoViews[4] = picImg5;
        photoViews[5] = picImg6;
        photoViews[6] = picImg7;
        photoViews[7] = picImg8;
        photoViews[8] = picImg9;
        photoViews[9] = picImg10;
        photoViews[10] = picImg11;
        photoViews[11] = picImg12;
        photoViews[12] = picImg13;
        photoViews[13] = picImg14;
        photoViews[14] = picImg15;
        photoViews[15] = picImg16;
        photoViews[16] = picImg17;

        // Each listener gets its slot index i (0 to 16), which later comes back as the request
        // code in onActivityResult.
        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i].setOnClickListener(new PictureClickListener(this, i));
        }

        // Every slot starts as "", so a photo that is never uploaded is sent as an empty string
        // rather than null.
        for (int i = 0; i < picUrls.length; i++) {
            picUrls[i] = "";
        }

        // The first-record date field gets its own touch handling instead of plain text entry.
        editFirstRecord.setOnTouchListener(new InsuranceInfoTouchListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, so no field, path or upload changes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 103 belongs to the car picker started in onClick; every other code is a
        // photo slot index.
        if (requestCode == 103) {
            // A missing "position" extra gives -1 and the result is ignored.
            int position = data.getIntExtra("position", -1);
            if (position < 0) {
                return;
            }

            List<Map<String, String>> carList = InsuranceDataHolder.getInstance().getCarList();
            // The position indexes the list cached by doSucess from the "car/list" response.
            Map<String, String> carInfo = carList.get(position);
            String carNum = carInfo.get("car_num");
            // The first character of car_num is compared with the user's area; for example,
            // areaShortName "A" and car_num "A12345" match, so the field gets "12345" and the
            // renew tab is clicked, while "B12345" gives the same field text but switches to the
            // nonlocal tab.
            if (!areaShortName.equals(carNum.substring(0, 1))) {
                editCarNumber.setText(carNum.substring(1));
                // performClick runs onClick for that tab, so buyType and the row visibility change
                // exactly as they would from a user tap.
                textNonlocalCar.performClick();
            } else {
                editCarNumber.setText(carNum.substring(1));
                textRenewCar.performClick();
            }
            // These fields are filled after the tab switch; the tab code changes only visibility
            // and the area display, so it does not clear them.
            editChejia.setText(carInfo.get("vin"));
            editEngine.setText(carInfo.get("engine_num"));
            editFirstRecord.setText(carInfo.get("car_first_reg_date"));
        } else {
            String filePath = data.getStringExtra("path");
            // The request code is the slot index, 0 to 16, so it writes the local path straight
            // into uploadPaths.
            uploadPaths[requestCode] = filePath;
            uploadFile = new File(filePath);
            // The upload starts at once with the shared callback; the slot index is recorded in
            // pendingPicIndex right after the call.
            FileUpload.upLoadOneFile(this, uploadFile, uploadCallback);
            pendingPicIndex = requestCode;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; ids not listed fall through to the empty default.
        switch (v.getId()) {
            case R.id.btn_choose_car:
                Intent intent = new Intent(InputInsuranceInfoActivity.this, ChooseSaveCarActivity.class);
                // The result comes back to onActivityResult with request code 103.
                startActivityForResult(intent, 103);
                break;

            case R.id.cb_insurance_all:
                // Copies the new state of the "all" box to all ten coverage checkboxes, so one tap
                // checks or clears them together.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    cbCarBroken.setChecked(true);
                    cbThirdLiability.setChecked(true);
                    cbLoseRob.setChecked(true);
                    cbDriverLiability.setChecked(true);
                    cbPassengerLiability.setChecked(true);
                    cbGlassInsurance.setChecked(true);
                    cbScratchInsurance.setChecked(true);
                    cbNatureBroken.setChecked(true);
                    cbWaterInsurance.setChecked(true);
                    cbBackMirror.setChecked(true);
                } else {
                    cbCarBroken.setChecked(false);
                    cbThirdLiability.setChecked(false);
                    cbLoseRob.setChecked(false);
                    cbDriverLiability.setChecked(false);
                    cbPassengerLiability.setChecked(false);
                    cbGlassInsurance.setChecked(false);
                    cbScratchInsurance.setChecked(false);
                    cbNatureBroken.setChecked(false);
                    cbWaterInsurance.setChecked(false);
                    cbBackMirror.setChecked(false);
                }
                break;

            case R.id.cb_sdes_all:
                // Sets the nine checkboxes of this group to the "all" box state; glass has no box
                // in this group.
                boolean checkedSdes = ((CheckBox) v).isChecked();
                if (checkedSdes) {
                    cbCarBrokenSdes.setChecked(true);
                    cbThirdLiabilitySdes.setChecked(true);
                    cbLoseRobSdes.setChecked(true);
                    cbDriverLiabilitySdes.setChecked(true);
                    cbPassengerLiabilitySdes.setChecked(true);

                    cbScratchInsuranceSdes.setChecked(true);
                    cbNatureBrokenSdes.setChecked(true);
                    cbWaterInsuranceSdes.setChecked(true);
                    cbBackMirrorSdes.setChecked(true);
                } else {
                    cbCarBrokenSdes.setChecked(false);
                    cbThirdLiabilitySdes.setChecked(false);
                    cbLoseRobSdes.setChecked(false);
                    cbDriverLiabilitySdes.setChecked(false);
                    cbPassengerLiabilitySdes.setChecked(false);

                    cbScratchInsuranceSdes.setChecked(false);
                    cbNatureBrokenSdes.setChecked(false);
                    cbWaterInsuranceSdes.setChecked(false);
                    cbBackMirrorSdes.setChecked(false);
                }
                break;

            // Renewal tab: hides photo rows 8 and 9 and the price row, shows the last-insurance
            // row, and shows the fixed area text in place of the area spinner.
            case R.id.text_renew_car:
                buyType = TYPE_RENEW;
                layoutImg8.setVisibility(View.GONE);
                lineImg8.setVisibility(View.GONE);
                layoutImg9.setVisibility(View.GONE);
                lineImg9.setVisibility(View.GONE);
                carBuyPrice.setVisibility(View.GONE);
                textRenewCar.setBackgroundResource(R.drawable.tab_02);
                textNewCar.setBackgroundResource(R.drawable.tab_01);
                textNonlocalCar.setBackgroundResource(R.drawable.tab_01);
                textRenewCar.setTextColor(getResources().getColor(R.color.dark_orange));
                textNewCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                textNonlocalCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                layoutLastInsuranceCompany.setVisibility(View.VISIBLE);
                lineLastInsuranceCompany.setVisibility(View.VISIBLE);
                spCarArea.setVisibility(View.GONE);
                textCarArea.setVisibility(View.VISIBLE);
                // The text is reset to the user's area, because the car picker can switch tabs in
                // either direction.
                textCarArea.setText(areaShortName);
                // When goldenPointType is not 2, photo rows 5, 6, 7 and 10 to 17 are hidden as
                // well; with 2 they keep whatever state they had.
                if (LoginStatusHelper.goldenPointType != 2) {
                    layoutImg5.setVisibility(View.GONE);
                    lineImg5.setVisibility(View.GONE);
                    layoutImg6.setVisibility(View.GONE);
                    lineImg6.setVisibility(View.GONE);
                    layoutImg7.setVisibility(View.GONE);
                    lineImg7.setVisibility(View.GONE);
                    setExtraLayersVisibility(View.GONE);
                }
                break;

            // New-car tab: always hides rows 10 to 17, 8 and 9, and shows the price field, whose
            // value submitInfo multiplies by 10000.
            case R.id.text_new_car:
                buyType = TYPE_NEW;
                setExtraLayersVisibility(View.GONE);//其他内容不须显示
                carBuyPrice.setVisibility(View.VISIBLE);
                layoutImg8.setVisibility(View.GONE);
                lineImg8.setVisibility(View.GONE);
                layoutImg9.setVisibility(View.GONE);
                lineImg9.setVisibility(View.GONE);
                textRenewCar.setBackgroundResource(R.drawable.tab_01);
                textNewCar.setBackgroundResource(R.drawable.tab_02);
                textNonlocalCar.setBackgroundResource(R.drawable.tab_01);
                textRenewCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                textNewCar.setTextColor(getResources().getColor(R.color.dark_orange));
                textNonlocalCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                // When goldenPointType is not 2, rows 5 and 6 are shown and row 7 is hidden.
                if (LoginStatusHelper.goldenPointType != 2) {//非销售点时
                    layoutImg5.setVisibility(View.VISIBLE);
                    lineImg5.setVisibility(View.VISIBLE);
                    layoutImg6.setVisibility(View.VISIBLE);
                    lineImg6.setVisibility(View.VISIBLE);
                    layoutImg7.setVisibility(View.GONE);
                    lineImg7.setVisibility(View.GONE);
                }
                break;

            // Nonlocal tab: shows photo rows 7, 8 and 9, hides the price row and rows 10 to 17,
            // and shows the area spinner whose choice submitInfo sends.
            case R.id.text_nonlocal_car:
                buyType = TYPE_NONLOCAL;
                carBuyPrice.setVisibility(View.GONE);
                layoutImg7.setVisibility(View.VISIBLE);
                lineImg7.setVisibility(View.VISIBLE);
                layoutImg8.setVisibility(View.VISIBLE);
                lineImg8.setVisibility(View.VISIBLE);
                layoutImg9.setVisibility(View.VISIBLE);
                lineImg9.setVisibility(View.VISIBLE);
                setExtraLayersVisibility(View.GONE);//其他内容不须显示
                //首项为本地属地时，默认选中下一项
                if (LocalDataCenter.carAreaList.get(0).equals(areaShortName)) {
                    spCarArea.setSelection(1);
                }
                textRenewCar.setBackgroundResource(R.drawable.tab_01);
                textNewCar.setBackgroundResource(R.drawable.tab_01);
                textNonlocalCar.setBackgroundResource(R.drawable.tab_02);
                textRenewCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                textNewCar.setTextColor(getResources().getColor(R.color.text_middle_black));
                textNonlocalCar.setTextColor(getResources().getColor(R.color.dark_orange));

                spCarArea.setVisibility(View.VISIBLE);
                // This runs after row 7 was shown above, so when goldenPointType is not 2 only
                // photo rows 8 and 9 stay visible out of 5 to 9.
                if (LoginStatusHelper.goldenPointType != 2) {
                    layoutImg5.setVisibility(View.GONE);
                    lineImg5.setVisibility(View.GONE);
                    layoutImg6.setVisibility(View.GONE);
                    lineImg6.setVisibility(View.GONE);
                    layoutImg7.setVisibility(View.GONE);
                    lineImg7.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides photo rows 10 to 17 with their dividers; these are slots 9 to 16, which
     * submitInfo sends as the car body and interior photos.
     */
    void setExtraLayersVisibility(int visiblity) {
        layoutImg10.setVisibility(visiblity);
        lineImg10.setVisibility(visiblity);
        layoutImg11.setVisibility(visiblity);
        lineImg11.setVisibility(visiblity);
        layoutImg12.setVisibility(visiblity);
        lineImg12.setVisibility(visiblity);
        layoutImg13.setVisibility(visiblity);
        lineImg13.setVisibility(visiblity);
        layoutImg14.setVisibility(visiblity);
        lineImg14.setVisibility(visiblity);
        layoutImg15.setVisibility(visiblity);
        lineImg15.setVisibility(visiblity);
        layoutImg16.setVisibility(visiblity);
        lineImg16.setVisibility(visiblity);
        layoutImg17.setVisibility(visiblity);
        lineImg17.setVisibility(visiblity);
    }

    /**
     * 表单提交
     */
    final void submitInfo() {
        // Reads every field and selection into one map with no checks on the input; hidden rows
        // still give their current text or selection.
        HashMap<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("userType", LoginStatusHelper.goldenPointType);
        productMap.put("protocolId", protocolId);
        productMap.put("type", buyType);//1续保 2新车投保 3外地车投保
        productMap.put("carType", carType);
        String carNumberInput = editCarNumber.getText().toString();
        productMap.put("carNum", carNumberInput);
        productMap.put("vin", editChejia.getText().toString());
        productMap.put("engineNum", editEngine.getText().toString());
        String carOwnerNameInput = editCarOwner.getText().toString();
        String carOwnerCodeInput = editCarOwnerId.getText().toString();
        // If either owner field is empty, both owner values come from the insured fields; for
        // example, a name with an empty ID sends the insured name and ID instead.
        if (StringUtil.isNullOrEmpty(carOwnerNameInput) || StringUtil.isNullOrEmpty(carOwnerCodeInput)) {
            //由被保险人填补
            productMap.put("carOwnerName", editGetInsurancePerson.getText().toString());
            productMap.put("carOwnerID", editGetInsurancePersonCard.getText().toString());
        } else {
            productMap.put("carOwnerName", carOwnerNameInput);
            productMap.put("carOwnerID", carOwnerCodeInput);
        }
        productMap.put("insuredName", editGetInsurancePerson.getText().toString());
        productMap.put("insuredID", editGetInsurancePersonCard.getText().toString());
        productMap.put("insurantPhoneNum", editGetInsurancePhoneNum.getText().toString());
        // Slot map for picUrls: 0 and 1 are the insured ID card, 2 and 3 the owner ID card, 4 and
        // 5 certificate and invoice, 6 vehicle license, 7 temporary certificate, 8 driving
        // license, and 9 to 16 the car photos.
        productMap.put("insuredIDCardFrontPicUrl", picUrls[0]);
        productMap.put("insuredIDCardBackPicUrl", picUrls[1]);
        productMap.put("isCarOwnerAndInsuredSame", carOwnerSameAsInsured);
        productMap.put("carOwnerIDCardFrontPicUrl", picUrls[2]);
        productMap.put("carOwnerIDCardBackPicUrl", picUrls[3]);
        productMap.put("isInPeriod", isInPeriod);
        productMap.put("carFrontPicUrl", picUrls[9]);
        productMap.put("carFrontLeftPicUrl", picUrls[10]);
        productMap.put("carFrontRightPicUrl", picUrls[11]);
        productMap.put("carBackPicUrl", picUrls[12]);
        productMap.put("carBackLeftPicUrl", picUrls[13]);
        productMap.put("carBackRightPicUrl", picUrls[14]);
        productMap.put("vinAndPaperPicUrl", picUrls[15]);
        productMap.put("carInsidePicUrl", picUrls[16]);
        productMap.put("remark", editRemark.getText().toString());
        productMap.put("carCertificatePicUrl", picUrls[4]);
        productMap.put("carInvoicePicUrl", picUrls[5]);
        productMap.put("temporaryCertificatesPicUrl", picUrls[7]);
        productMap.put("drivingLicensePicUrl", picUrls[8]);
        // Only the nonlocal tab sends the spinner's area; the other two tabs send the session
        // area.
        if (buyType == TYPE_NONLOCAL) {
            productMap.put("areaShortName", (String) spCarArea.getSelectedItem());
        } else {
            productMap.put("areaShortName", areaShortName);
        }

        productMap.put("productId", productId);
        productMap.put("isVehicleDamageInsurance", cbCarBroken.isChecked());
        productMap.put("isVehicleDamageInsuranceIOP", cbCarBrokenSdes.isChecked());
        productMap.put("isThirdParityLiability", cbThirdLiability.isChecked());
        // A checked coverage sends the code mapped from the spinner's display text; unchecked
        // sends the literal "未投保". The same pattern repeats for driver, passenger and scratch
        // coverage below.
        if (cbThirdLiability.isChecked()) {
            String key = (String) spThirdLiability.getSelectedItem();
            String third = LocalDataCenter.thirdLiabilityMap.get(key);
            productMap.put("thirdParityLiabilityCoverage", third);
        } else {
            productMap.put("thirdParityLiabilityCoverage", "未投保");
        }
        productMap.put("isThirdParityLiabilityIOP", cbThirdLiabilitySdes.isChecked());
        productMap.put("isTheftInsurance", cbLoseRob.isChecked());
        productMap.put("isTheftInsuranceIOP", cbLoseRobSdes.isChecked());
        productMap.put("isDriverLiabilityInsurance", cbDriverLiability.isChecked());
        if (cbDriverLiability.isChecked()) {
            String key = (String) spDriverLiability.getSelectedItem();
            String driverLiability = LocalDataCenter.driverLiabilityMap.get(key);
            productMap.put("driverLiabilityInsuranceCoverage", driverLiability);
        } else {
            productMap.put("driverLiabilityInsuranceCoverage", "未投保");
        }
        productMap.put("isDriverLiabilityInsuranceIOP", cbDriverLiabilitySdes.isChecked());
        productMap.put("isPassengerLiabilityInsurance", cbPassengerLiability.isChecked());
        if (cbPassengerLiability.isChecked()) {
            String key = (String) spPassengerLiability.getSelectedItem();
            String passengerLiability = LocalDataCenter.passengerLiabilityMap.get(key);
            productMap.put("passengerLiabilityInsuranceCoverage", passengerLiability);
        } else {
            productMap.put("passengerLiabilityInsuranceCoverage", "未投保");
        }
        productMap.put("isPassengerLiabilityInsuranceIOP", cbPassengerLiabilitySdes.isChecked());
        productMap.put("isGlassInsurance", cbGlassInsurance.isChecked());
        // Glass and back mirror types are sent as the displayed spinner text, not a mapped code.
        if (cbGlassInsurance.isChecked()) {
            productMap.put("glassInsuranceType", (String) spGlassInsurance.getSelectedItem());
        } else {
            productMap.put("glassInsuranceType", "未投保");
        }
        productMap.put("isScratchInsurance", cbScratchInsurance.isChecked());
        if (cbScratchInsurance.isChecked()) {
            String key = (String) spScratchInsurance.getSelectedItem();
            String scratchInsurance = LocalDataCenter.scratchInsuranceCoverageMap.get(key);
            productMap.put("scratchInsuranceCoverage", scratchInsurance);
        } else {
            productMap.put("scratchInsuranceCoverage", "未投保");
        }
        productMap.put("isScratchInsuranceIOP", cbScratchInsuranceSdes.isChecked());
        productMap.put("isSelfIgnitionInsurance", cbNatureBroken.isChecked());
        productMap.put("isSelfIgnitionInsuranceIOP", cbNatureBrokenSdes.isChecked());
        productMap.put("isWaterInsurance", cbWaterInsurance.isChecked());
        productMap.put("isWaterInsuranceIOP", cbWaterInsuranceSdes.isChecked());
        productMap.put("isBackMirrorInsurance", cbBackMirror.isChecked());
        if (cbBackMirror.isChecked()) {
            productMap.put("backMirrorInsuranceType", (String) spBackMirrorInsurance.getSelectedItem());
        } else {
            productMap.put("backMirrorInsuranceType", "未投保");
        }
        productMap.put("isBackMirrorInsuranceIOP", cbBackMirrorSdes.isChecked());
        productMap.put("companyId", companyId);
        productMap.put("companyName", companyName);

        productMap.put("productName", productName);
        productMap.put("baseDiscount", baseDiscount);
        productMap.put("additionalDiscount", additionalDiscount);
        // insuranceRequired is always sent as an empty string.
        productMap.put("insuranceRequired", "");
        productMap.put("beanReturn", beanReturn);
        
        productMap.put("areaId", areaId);
        productMap.put("areaName", areaName);

        // The last insurer is looked up from the spinner even when its row is hidden, so every tab
        // sends a value here.
        String lastCompany = LocalDataCenter.insuranceCompanyMap.get((String) spLastInsurance.getSelectedItem());
        productMap.put("lastYearInsuranceCompany", lastCompany);

        productMap.put("carBrandType", editCarModel.getText().toString());
        /*选择了全新车投保时有车购价,单位是万元*/
        String carPriceInput = editCarPrice.getText().toString();
        float carPrice = 0;

        // Empty input keeps 0; other text goes to Float.parseFloat, which throws
        // NumberFormatException for anything that is not a number.
        if (!carPriceInput.equals("")) {
            carPrice = Float.parseFloat(carPriceInput);
        }
        // The input is in units of ten thousand, so "12.5" becomes 12.5 × 10000 = 125000.0 and is
        // stored as a Float.
        productMap.put("purchasePriceTax", carPrice * 10000);
        productMap.put("carForBusiness",carForBusiness);
        productMap.put("carFirstRegDate", editFirstRecord.getText().toString());
        productMap.put("vehicleLicensePicUrl", picUrls[6]);
        // Read as the String InquiryClickListener puts; null when the caller gave no beanPercent extra.
        productMap.put("beanPercent", getIntent().getStringExtra("beanPercent"));

        // The map is stored before the request so later screens can read the order's data;
        // doSucess then adds the photo URLs.
        InsuranceDataHolder.getInstance().setProductMap(productMap);
        // The success response comes back to doSucess under a URL other than "car/list", which
        // opens the confirm screen.
        RequestCenter.requestSubmitInfo(productMap, this);
    }
}
