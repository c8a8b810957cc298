/*
 * Holds the app's compile-time constants, grouped into nested classes: list page size, photo
 * request codes, Intent extra keys, activity result codes, server base addresses, endpoint paths,
 * HTTP response codes and a few storage key names. Endpoint paths are relative strings built by
 * joining a module prefix from the private VERSION class with an action name, so API.LOGIN becomes
 * "user/v1/login". Every field is a static final primitive or String set to a constant expression,
 * so the compiler copies the value into each class that reads it. After changing a value, those
 * classes must be rebuilt too.
 */
package com.bridatec.seller.conf;

public class Constants {
    /**
     * Page size for paged requests. ChooseCategoryActivity sends it with a start index of 0,
     * asking for the first 20 categories.
     */
    public static final int PAGE_COUNT = 20;

    public static final String TOKEN = "token";
    public static final String SECRET = "secret";

    public static final boolean IS_DEBUG = false;

    /**
     * 相机
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * 相册
     */
    public static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 裁剪
     */
    public static final int PHOTO_REQUEST_CUT = 3;
    /**
     * 修改资料返回码
     */
    public static final int UPDATE_RESULT_CODE = 106;


    /**
     * 全局跳转界面时，key
     */
    public static final class Key {
        /**
         * Names of Intent extras. The screen that puts an extra and the screen that reads it must
         * use the same constant, because the string itself is the lookup key.
         */
        public static final String CASH_CODE = "cashCode";
        public static final String PAYMONEY = "payMoney";

        public static final String TITLE = "title";
        public static final String ID = "id";
        public static final String EDIT_KEY="editKey";

        /**
         * ChooseCategoryActivity puts the chosen SellerStoreClass under this key ("category") when
         * it returns its result.
         */
        public static final String CATEGORY = "category";
        public static final String CATEGORY_NAME = "categoryName";
        public static final String STATE = "state";
        public static final String AREA = "area";

        public static final String ADD = "add";
        public static final String EDIT = "edit";

        public static final String VERIFY_NAME = "verifyName";
        public static final String VERIFY_NUMBER = "verifyNumber";

        /**
         * These two keys are snake_case while most others are camelCase. The literal is what is
         * matched, so keep each one exactly as written.
         */
        public static final String EDIT_ADDRESS = "edit_address";
        public static final String EDIT_ADDRESS_ID = "edit_address_id";

        public static final String EDIT_GOODS = "editGoods";

        public static final String URIS = "uris";
        public static final String TAKE_OUT = "take_out";

        public static final String GOODS_CLASS = "goods_class";

        //oderData
        public static final String OREDER_DATA = "orderData";
    }

    /**
     * Result codes passed to setResult. They run from 200 to 211, plus 8888, so a caller's
     * onActivityResult can tell which screen answered. None equals Android's RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public static final class ResultCode {
        public static final int PAY_RESULT_CODE = 8888;

        /**
         * ChooseCategoryActivity returns with this code. Its caller must test for 200 instead of
         * RESULT_OK to read the chosen category.
         */
        public static final int Category = 200;
        public static final int AreaCode = 201;
        public static final int AddCategory = 202;
        public static final int EditCategory = 203;
        public static final int ChooseType = 204;
        public static final int ChooseUnit = 205;
        public static final int UploadImgIds = 206;
        public static final int EditGoods = 207;
        public static final int AddGoods = 208;
        //ChooseGoodsClassActivity 需要返回数据的
        public static final int ChooseGoodsClass = 209;
        public static final int OrderRefresh = 210;
        public static final int Logout = 211;
    }


    /**
     * 服务器基础链接
     */
    public static final class BaseUrl {

        /**
         * 正式api地址
         */
        public static final String PRODUCTION_BASE_URL = "https://api.shop.example/shop_client/";
        /**
         * 正式img地址
         */
        public static final String PRODUCTION_BASE_IMAGE_URL = "https://photo.shop.example/";

        /**
         * 测试api地址
         */
        public static final String TEST_BASEURL = "https://api-uat.shop.example/shop_client/";
        /**
         * 测试img地址
         */
        public static final String TEST_IMAGE_BASEURL = "https://photo-uat.shop.example/";


    }

    /**
     * Relative endpoint paths for user, seller, order, mall and patch calls. They are combined
     * with a base address elsewhere.
     */
    public static final class API {
        /**
         * This is the only path here with no version prefix. It stays "device_init.do" exactly.
         */
        public static final String INIT_DEVICE = "device_init.do";

        /**
         * Resolves to "user/v1/register", the USER_V1 prefix followed by the action name.
         */
        public static final String REGISTER = VERSION.USER_V1 + "register";

        /**
         * The constant name does not match the path it holds. This one resolves to
         * "user/v1/send_foreget_sms_code", while USERNAME_SMS_CODE below resolves to
         * "user/v1/send_sms_code".
         */
        public static final String SEND_SMS_CODE = VERSION.USER_V1 + "send_foreget_sms_code";

        public static final String SMS_INTERVAL = VERSION.USER_V1 + "sms_interval";

        public static final String LOGIN = VERSION.USER_V1 + "login";

        public static final String USER = VERSION.USER_V1 + "user";

        /**
         * The path ends in "update_password_new", not "update_password".
         */
        public static final String UPDATE_PASSWORD = VERSION.USER_V1
                + "update_password_new";

        public static final String APPLY_AUTHENTICATE = VERSION.USER_V1
                + "apply_authenticate";

        public static final String USER_VERIFIED = VERSION.USER_V1 + "user_verified";

        /**
         * 根据用户id获取店铺信息
         */
        public static final String USERID_STORE = VERSION.SELLER_V1 + "userid_store";

        /**
         * 获取商家分类列表
         */
        public static final String SELLER_STORE_CLASS_LIST = VERSION.SELLER_V1 + "seller_store_class_list";

        /**
         * 申请入驻
         */
        public static final String APPLY_STORE = VERSION.SELLER_V1 + "apply_store";

        /**
         * 店铺获取
         */
        public static final String STORE = VERSION.SELLER_V1 + "store";

        /**
         * 获取经营的所有商品分类
         */
        public static final String SELLER_GOODS_CLASS_LIST = VERSION.SELLER_V1 + "seller_goods_class_list";

        /**
         * 上传店铺商品
         */
        public static final String UPLOAD_SELLER_GOODS = VERSION.SELLER_V1 + "upload_seller_goods";

        /**
         * 商品编辑
         */
        public static final String SELLER_GOODS = VERSION.SELLER_V1 + "seller_goods";

        /**
         * 商品添加
         */
        public static final String ADD_SELLER_GOODS = VERSION.SELLER_V1 + "add_seller_goods";

        /**
         * 商品删除或者恢复
         */
        public static final String DEL_SELLER_GOODS = VERSION.SELLER_V1 + "del_seller_goods";

        /**
         * 商品更新
         */
        public static final String UPDATE_SELLER_GOODS = VERSION.SELLER_V1 + "update_seller_goods";

        /**
         * 商品分类添加
         */
        public static final String ADD_SELLER_GOODS_CLASS = VERSION.SELLER_V1 + "add_seller_goods_class";

        /**
         * 商品分类删除
         */
        public static final String DEL_SELLER_GOODS_CLASS = VERSION.SELLER_V1 + "del_seller_goods_class";

        /**
         * 删除\恢复该商品分类
         */
        public static final String UPDATE_SELLER_GOODS_CLASS = VERSION.SELLER_V1 + "update_seller_goods_class";

        /**
         * 根据指定店铺id获取商品信息
         */
        public static final String STOREID_SELLER_GOODS = VERSION.SELLER_V1 + "storeid_seller_goods";

        /**
         * 根据指定商品分类id获取商品信息
         */
        public static final String STORE_CLASSID_SELLER_GOODS = VERSION.SELLER_V1 + "store_classid_seller_goods";

        /**
         * 商品分类
         */
        public static final String SELLER_GOODS_CLASS = VERSION.SELLER_V1
                + "seller_goods_class";

        /**
         * 更新店铺
         */
        public static final String UPDATE_STORE = VERSION.SELLER_V1 + "update_store";

        /**
         * Order actions use the ORDER_V1 prefix, giving "order/v1/receive_store_order".
         */
        public static final String RECEIVE_STORE_ORDER = VERSION.ORDER_V1 + "receive_store_order";

        public static final String CANCEL_STORE_ORDER = VERSION.ORDER_V1 + "cancel_store_order";

        public static final String NAME_STORE = VERSION.SELLER_V1 + "name_store";

        /**
         * 密码
         */
        public static final String USERNAME_SMS_CODE = VERSION.USER_V1 + "send_sms_code";

        /**
         * Cash and wallet actions sit under the mall module, for example "mall/v1/cash_orderform".
         */
        public static final String CASH_ORDERFORM = VERSION.MALL_V1 + "cash_orderform";

        public static final String CASH_ALLOWED = VERSION.MALL_V1 + "cash_allowed";

        public static final String CASH_ALLOWED_COMB = VERSION.MALL_V1 + "cash_allowed_comb";

        public static final String WALLET_STORE = VERSION.MALL_V1 + "wallet_store";

        /**
         * Resolves to "mall/v1/add_cash_orderform_new".
         */
        public static final String ADD_CASH_ORDERFORM = VERSION.MALL_V1 + "add_cash_orderform_new";

        public static final String SELLER_STORE_CLASS = VERSION.SELLER_V1 + "seller_store_class";

        public static final String STORE_RENEWAL = VERSION.SELLER_V1 + "store_renewal";

        public static final String STORE_ORDER = VERSION.ORDER_V1 + "store_order";

        public static final String STORE_PAY_ORDER = VERSION.ORDER_V1 + "store_pay_order";

        public static final String ADD_STORE_PAY_ORDER = VERSION.ORDER_V1 + "add_store_pay_order";

        public static final String STORE_ORDER_LIST = VERSION.ORDER_V1+ "store_order_list";

        /**
         * Uses the patch module prefix, giving "patch/v1/new_patch_v".
         */
        public static final String NEW_PATCH = VERSION.PATCH_V1+ "new_patch_v";

        public static final String UPDATE_STORE_ORDER = VERSION.ORDER_V1+ "update_store_order";

        public static final String AREAID_STORE_LIST = VERSION.SELLER_V1+ "areaid_store_list";


    }

    /**
     * Area lookup endpoints. All five use the MALL_V1 prefix, so AREA_LIST is "mall/v1/area_list".
     */
    public static final class AREA_API {

        public static final String AREA = VERSION.MALL_V1 + "area";

        public static final String AREA_LIST = VERSION.MALL_V1 + "area_list";

        public static final String AREA_CHILD_LIST = VERSION.MALL_V1+ "area_child_list";

        public static final String LEVEL_AREA = VERSION.MALL_V1+ "level_area";

        public static final String AREA_PARENT = VERSION.MALL_V1+ "area_parent";

    }

    public static final class UserKeyName {

        /**
         * The stored key is the lowercase string "userid".
         */
        public static final String USER_ID = "userid";

    }

    /**
     * Private, so only Constants can read these prefixes and callers see only the finished paths.
     * Changing one prefix moves every endpoint built on it.
     */
    private static final class VERSION {

        public static final String USER_V1 = "user/v1/";

        public static final String SELLER_V1 = "seller/v1/";

        public static final String MALL_V1 = "mall/v1/";

        public static final String ORDER_V1 = "order/v1/";

        public static final String PATCH_V1 = "patch/v1/";
    }

    /**
     * 网络请求返回的参数
     */
    public static final class HttpCode {

        /**
         * Compared against the code field of a response; only 1 counts as success and any other
         * value is treated as failure.
         */
        public static final int SUCCESS = 1;
        /**
         * CreateShopPresenter compares only against SUCCESS. A code of 0 therefore goes down its
         * failure branch like any other non-1 value.
         */
        public static final int FAIL = 0;

    }

    public static final class IM_STRINGS {
        /**
         * Key string "im_nickname".
         */
        public final static String IM_NICKNAME = "im_nickname";
    }

}
