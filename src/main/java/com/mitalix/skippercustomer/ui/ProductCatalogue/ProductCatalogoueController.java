/*
 * Talks to the loyalty SOAP service for the catalogue and the member's server-side cart. Each XML
 * reply is turned into Products, CatalogoueCategory or CartCount objects and handed to a callback.
 * Every public method posts a request through BaseSoapClientAsyncTask. The catalogue methods send
 * a body the caller built, while the cart and redemption methods build theirs here around the
 * customer id stored under "CUSTOMERID". Add, update and remove all go through saveCart and differ
 * only in the action number and the cart elements inserted. parse and text are shared DOM helpers,
 * and parseCatalogueProduct maps one catalogue record for both catalogue calls.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.content.Context;

import com.mitalix.skippercustomer.model.pojo.CartCount;
import com.mitalix.skippercustomer.model.pojo.CatalogoueCategory;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Catalogue categories and products, and the member's cart kept on the server. The catalogue
 * requests come built by the screens; the cart requests are built here.
 */
public class ProductCatalogoueController {
    /**
     * The shared instance from getInstance, made on first use.
     */
    static ProductCatalogoueController productCatalogoueController;

    /**
     * Every call here goes to this endpoint; each SOAP action is ACTION plus the operation name.
     */
    private static final String URL = "https://service.example/CustomerMobileServives.svc";
    private static final String ACTION = "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/";
    /**
     * The opening of the requests built here. Its arok2 prefix points at a different data-contract
     * namespace than AddressController's, and the operation element goes between this and
     * ENVELOPE_END.
     */
    private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header/>\n" +
            "   <soapenv:Body>\n";
    private static final String ENVELOPE_END = "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /* Cart save actions */
    private static final int CART_ADD = 1;
    /**
     * Sent as ActionType by GetCartUpdateData; CART_ADD and CART_REMOVE serve the add and remove
     * calls the same way.
     */
    private static final int CART_UPDATE = 2;
    private static final int CART_REMOVE = 3;

    /**
     * The category list is null on failure; each category carries its own products.
     */
    public interface CategoryServiceCallback {
        void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueCategories);
    }

    /**
     * The product list is null on failure and is never empty on success.
     */
    public interface RedemptionPlannerServiceCallback {
        void onPlannerResponse(Boolean status, ArrayList<Products> productsArrayList);
    }

    /**
     * cartCount is never null, because a failure passes a new CartCount.
     */
    public interface GetCartCountCallback {
        void onCartCountResponse(Boolean status, CartCount cartCount);
    }

    /**
     * Add, update and remove report a status only; each of their callbacks is adapted from
     * saveCart's GetCartUpdateCallback.
     */
    public interface GetAddToCartCallback {
        void onAddToCartResponse(Boolean status);
    }

    /**
     * The product list is null on failure or when the cart is empty.
     */
    public interface GetCartListingCallback {
        void onCartListingResponse(Boolean status, ArrayList<Products> productsArrayList);
    }

    public interface GetCartUpdateCallback {
        void onCartUpdateResponse(Boolean status);
    }

    public interface GetCartRemoveCallback {
        void onCartRemoveResponse(Boolean status);
    }

    /**
     * products is null when the reply holds no a:Catalogue or the call fails.
     */
    public interface GetRedeemedProductdetailsByIdCallback {
        void onProductdetailsByIdRespo(Boolean status, Products products);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static ProductCatalogoueController getInstance() {
        if (productCatalogoueController == null)
            productCatalogoueController = new ProductCatalogoueController();
        return productCatalogoueController;
    }

    /**
     * Not namespace-aware by default, so tag lookups match the prefixed names as written, such as
     * a:Catalogue; the bytes use the platform default charset.
     */
    private static Document parse(String response) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * Returns the text of the first matching descendant; a missing tag makes item(0) null and
     * throws NullPointerException.
     */
    private static String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * One a:Catalogue element of a catalogue reply.
     */
    private static Products parseCatalogueProduct(Element element) {
        Products products = new Products();
        // The numeric fields are parsed strictly: a non-numeric CatalogueId throws
        // NumberFormatException, which propagates out of onSuccess for the whole reply.
        products.setCat_id(Integer.parseInt(text(element, "a:CatalogueId")));
        // The reply's tag is spelled a:CatogoryName and is matched exactly as written.
        products.setCategory_name(text(element, "a:CatogoryName"));
        products.setMerchant_id(Integer.parseInt(text(element, "a:MerchantId")));
        products.setMerchant_name(text(element, "a:MerchantName"));
        products.setDelivery_type(text(element, "a:DeliveryType"));
        products.setTc(text(element, "a:TermsCondition"));
        products.setVender_id(Integer.parseInt(text(element, "a:VendorId")));
        products.setVender_name(text(element, "a:VendorName"));
        products.setProduct_code(text(element, "a:ProductCode"));
        products.setProduct_desc(text(element, "a:ProductDesc"));
        products.setProduct_image(text(element, "a:ProductImage"));
        products.setProduct_name(text(element, "a:ProductName"));
        // points and net point both start from PointsRequired, so a fresh catalogue item has equal
        // values here.
        products.setPoints(Double.parseDouble(text(element, "a:PointsRequired")));
        products.setNet_point(Double.parseDouble(text(element, "a:PointsRequired")));
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // including "1", gives false.
        products.setCash(Boolean.parseBoolean(text(element, "a:IsCash")));
        products.setPlanner(Boolean.parseBoolean(text(element, "a:IsPlanner")));
        products.setAddedToPlanner(Boolean.parseBoolean(text(element, "a:IsAddedToPlanner")));
        products.setCatalogueIdExist(text(element, "a:CatalogueIdExist"));
        products.settDSPercentage(text(element, "a:TDSPercentage"));
        products.setApplicableTDS(Double.parseDouble(text(element, "a:ApplicableTds")));
        // Catalogue items start at quantity 0; real quantities are read in the cart listing.
        products.setQuantity(0);
        return products;
    }

    /**
     * getElementsByTagName searches all descendants, not only children. Called on a category, it
     * collects the products nested anywhere inside it; called on the document element, it collects
     * every a:Catalogue in the reply.
     */
    private static ArrayList<Products> parseCatalogueProducts(Element parent) {
        ArrayList<Products> productsArrayList = new ArrayList<>();
        NodeList nList = parent.getElementsByTagName("a:Catalogue");
        for (int i = 0; i < nList.getLength(); i++) {
            productsArrayList.add(parseCatalogueProduct((Element) nList.item(i)));
        }
        return productsArrayList;
    }

    /**
     * Sends the caller's GetCatalogueCategoryDetails body. Each a:CatalogueCategory of the reply
     * carries its own products as a:Catalogue elements.
     */
    public void onCallCategoryService(Context context, final int requestType, String requestBody, final CategoryServiceCallback categoryServiceCallback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueCategoryDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Any reply without a category is a failure and passes null.
                NodeList nList = parse(response).getElementsByTagName("a:CatalogueCategory");
                if (nList.getLength() < 1) {
                    categoryServiceCallback.onCatalogoueResponse(Constants.FAILURE, null);
                    return;
                }
                ArrayList<CatalogoueCategory> catalogoueCategories = new ArrayList<>();
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    CatalogoueCategory catalogoueCategory = new CatalogoueCategory();
                    catalogoueCategory.setCategoryID(Integer.parseInt(text(element, "a:CategoryID")));
                    catalogoueCategory.setCategoryName(text(element, "a:CategoryName"));
                    // A category whose element holds no a:Catalogue gets an empty list rather than
                    // null.
                    catalogoueCategory.setProductsArrayList(parseCatalogueProducts(element));
                    catalogoueCategories.add(catalogoueCategory);
                }
                categoryServiceCallback.onCatalogoueResponse(Constants.SUCCESS, catalogoueCategories);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                // requestType only tags the log line; it does not change the request.
                AppController.getInstance().printLog("CATEGORY_CALL " + requestType, response);
                categoryServiceCallback.onCatalogoueResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * Sends the caller's GetCatalogueDetails body and returns the a:Catalogue products of the
     * reply; none at all is a failure.
     */
    public void onCallRedemptionPlannerService(Context context, final int requestType, String requestBody, final RedemptionPlannerServiceCallback redemptionPlannerServiceCallback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Reads every a:Catalogue in the document, wherever it is nested.
                ArrayList<Products> productsArrayList = parseCatalogueProducts(parse(response).getDocumentElement());
                if (productsArrayList.isEmpty()) {
                    redemptionPlannerServiceCallback.onPlannerResponse(Constants.FAILURE, null);
                } else {
                    redemptionPlannerServiceCallback.onPlannerResponse(Constants.SUCCESS, productsArrayList);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog("CATALOGOUE_CALL " + requestType, response);
                redemptionPlannerServiceCallback.onPlannerResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * The callers read the count without looking at the status, so a failure hands over an empty
     * count (0) rather than null.
     */
    public void GetCartCount(Context context, final GetCartCountCallback getCartCountCallback) {
        // The member is identified only by the customer id read from shared preferences under
        // CUSTOMERID.
        String requestBody = ENVELOPE +
                "      <arok:GetCustomerCartCount>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCustomerCartCount>\n" +
                ENVELOPE_END;
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCustomerCartCount", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                CartCount cartCount = new CartCount();
                // Only the first a:TotalCartCatalogue counts; a non-numeric value throws before
                // the callback is called.
                cartCount.setTotalCartCatalogue(Integer.parseInt(parse(response).getElementsByTagName("a:TotalCartCatalogue").item(0).getTextContent()));
                getCartCountCallback.onCartCountResponse(Constants.SUCCESS, cartCount);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                getCartCountCallback.onCartCountResponse(Constants.FAILURE, new CartCount());
            }
        }).execute();
    }

    /**
     * Adds one unit of the catalogue item to the cart.
     */
    public void GetAddToCartData(Context context, int catalogueId, final GetAddToCartCallback getAddToCartCallback) {
        // Add always sends a quantity of 1 for the catalogue id; changing the amount afterwards
        // goes through GetCartUpdateData with the cart line id.
        saveCart(context, CART_ADD, "<arok2:CatalogueId>" + catalogueId + "</arok2:CatalogueId>\n" +
                "            <arok2:NoOfQuantity>1</arok2:NoOfQuantity>\n", new GetCartUpdateCallback() {
            @Override
            public void onCartUpdateResponse(Boolean status) {
                getAddToCartCallback.onAddToCartResponse(status);
            }
        });
    }

    /**
     * cartId is the cart line's CustomerCartId (Products.getCat_id of a listed cart item).
     */
    public void GetCartUpdateData(Context context, int cartId, int quantity, final GetCartUpdateCallback getCartUpdateCallback) {
        // quantity is sent as given: cartId 12 with quantity 3 sends CustomerCartId 12 and
        // NoOfQuantity 3.
        saveCart(context, CART_UPDATE, "<arok2:CustomerCartId>" + cartId + "</arok2:CustomerCartId>\n" +
                "            <arok2:NoOfQuantity>" + quantity + "</arok2:NoOfQuantity>\n", getCartUpdateCallback);
    }

    /**
     * Remove sends only the cart line id, with no quantity.
     */
    public void GetCartRemoveData(Context context, int cartId, final GetCartRemoveCallback getCartRemoveCallback) {
        saveCart(context, CART_REMOVE, "<arok2:CustomerCartId>" + cartId + "</arok2:CustomerCartId>\n", new GetCartUpdateCallback() {
            @Override
            public void onCartUpdateResponse(Boolean status) {
                getCartRemoveCallback.onCartRemoveResponse(status);
            }
        });
    }

    /**
     * SaveCustomerCartDetails: actionType picks add, update or remove; ReturnValue above zero is
     * success.
     */
    private void saveCart(Context context, int actionType, String cartElements, final GetCartUpdateCallback callback) {
        // cartElements carry their own inner indentation and trailing newline, so they are placed
        // after a fixed indent and just before the closing request tag.
        String requestBody = ENVELOPE +
                "      <arok:SaveCustomerCartDetails>\n" +
                "         <arok:ObjCustomerCartSaveRequest>\n" +
                "            <arok1:ActionType>" + actionType + "</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            " + cartElements +
                "         </arok:ObjCustomerCartSaveRequest>\n" +
                "      </arok:SaveCustomerCartDetails>\n" +
                ENVELOPE_END;
        new BaseSoapClientAsyncTask(context, URL, ACTION + "SaveCustomerCartDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // ReturnValue is looked up without the a: prefix, unlike the other replies. 0 or a
                // negative value such as -1 is a failure, and 1 or more is success.
                if (Integer.parseInt(parse(response).getElementsByTagName("ReturnValue").item(0).getTextContent()) > 0) {
                    callback.onCartUpdateResponse(Constants.SUCCESS);
                } else {
                    callback.onCartUpdateResponse(Constants.FAILURE);
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                callback.onCartUpdateResponse(Constants.FAILURE);
            }
        }).execute();
    }

    /**
     * One Products per cart line (a:CustomerCart). The cart totals and the redeemable status come
     * once per reply and are set on every line, since the screens read them from the first one.
     * An empty cart is a failure.
     */
    public void GetCartListingData(Context context, final GetCartListingCallback getCartListingCallback) {
        // Requests the cart for the stored customer id, using the same request element as
        // GetCartCount with a different operation.
        String requestBody = ENVELOPE +
                "      <arok:GetCustomerCartDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCustomerCartDetails>\n" +
                ENVELOPE_END;
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCustomerCartDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                Document doc = parse(response);
                NodeList nList = doc.getElementsByTagName("a:CustomerCart");
                // Returning before the totals are read means an empty cart is reported as a
                // failure even when the reply lacks the total tags.
                if (nList.getLength() < 1) {
                    getCartListingCallback.onCartListingResponse(Constants.FAILURE, null);
                    return;
                }
                // The totals are read from the document element, so text returns the first
                // occurrence anywhere in the reply.
                Element cart = doc.getDocumentElement();
                int isRedeemable = Integer.parseInt(text(cart, "a:Is_Redeemable"));
                double sumOfTotalPointsRequired = Double.parseDouble(text(cart, "a:SumOfTotalPointsRequired"));
                double sumOfRedeemableWithTDS = Double.parseDouble(text(cart, "a:SumOfRedeemableWithTDS"));
                double netPoint = Double.parseDouble(text(cart, "a:NetPoint"));
                String memberName = text(cart, "a:MemberName");

                ArrayList<Products> productsArrayList = new ArrayList<>();
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    Products products = new Products();
                    // cat_id holds the cart line id here, not the catalogue id, which goes to
                    // catalogue_id; the update and remove calls need this cart line id.
                    products.setCat_id(Integer.parseInt(text(element, "a:CustomerCartId")));
                    products.setCatalogue_id(Integer.parseInt(text(element, "a:CatalogueId")));
                    products.setCategory_id(Integer.parseInt(text(element, "a:CatogoryId")));
                    products.setCategory_name(text(element, "a:CatogoryName"));
                    products.setProduct_code(text(element, "a:ProductCode"));
                    products.setProduct_name(text(element, "a:ProductName"));
                    products.setProduct_image(text(element, "a:ProductImage"));
                    products.setTc(text(element, "a:TermsCondition"));
                    products.setVender_id(Integer.parseInt(text(element, "a:VendorId")));
                    products.setVender_name(text(element, "a:VendorName"));
                    // Unlike catalogue items, points holds the line total from TotalPointsRequired
                    // here, and the per-unit points go to points_per_unit.
                    products.setPoints_per_unit(Double.parseDouble(text(element, "a:PointsRequired")));
                    products.setPoints(Double.parseDouble(text(element, "a:TotalPointsRequired")));
                    products.setQuantity(Integer.parseInt(text(element, "a:NoOfQuantity")));
                    products.setIs_Redeemable(isRedeemable);
                    products.setSumOfTotalPointsRequired(sumOfTotalPointsRequired);
                    products.setSumOfRedeemableWithTDS(sumOfRedeemableWithTDS);
                    // net_point takes the cart-wide NetPoint here, whereas catalogue items take
                    // PointsRequired.
                    products.setNet_point(netPoint);
                    products.setMemberName(memberName);
                    productsArrayList.add(products);
                }
                getCartListingCallback.onCartListingResponse(Constants.SUCCESS, productsArrayList);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                getCartListingCallback.onCartListingResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    /**
     * The product of one past catalogue redemption (RedemptionId from the catalogue redemption
     * list), with the quantity and reference number of that redemption.
     */
    public void GetRedeemedProductdetailsById(Context context, int redemptionId, final GetRedeemedProductdetailsByIdCallback callback) {
        // Asks GetCatalogueDetails for the single redemption with this RedemptionId, for the
        // stored customer id.
        String requestBody = ENVELOPE +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>53</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "            <arok2:ObjCatalogueDetails>\n" +
                "               <arok2:RedemptionId>" + redemptionId + "</arok2:RedemptionId>\n" +
                "            </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                ENVELOPE_END;
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCatalogueDetails", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Only the first a:Catalogue is used. item(0) is null when there is none, and
                // casting null is allowed, so the check below catches it.
                Element element = (Element) parse(response).getElementsByTagName("a:Catalogue").item(0);
                if (element == null) {
                    callback.onProductdetailsByIdRespo(Constants.FAILURE, null);
                    return;
                }
                Products products = new Products();
                // Only these fields are filled; merchant id, vendor and the planner flags are left
                // unset here.
                products.setCat_id(Integer.parseInt(text(element, "a:CatalogueId")));
                products.setCategory_name(text(element, "a:CatogoryName"));
                products.setMerchant_name(text(element, "a:MerchantName"));
                products.setDelivery_type(text(element, "a:DeliveryType"));
                products.setTc(text(element, "a:TermsCondition"));
                products.setProduct_code(text(element, "a:ProductCode"));
                products.setProduct_desc(text(element, "a:ProductDesc"));
                products.setProduct_image(text(element, "a:ProductImage"));
                products.setProduct_name(text(element, "a:ProductName"));
                products.setPoints(Double.parseDouble(text(element, "a:PointsRequired")));
                // The quantity and reference number belong to the redemption, not to the catalogue
                // item.
                products.setQuantity(Integer.parseInt(text(element, "a:NoOfQuantity")));
                products.setRefNo(text(element, "a:RedemptionRefno"));
                callback.onProductdetailsByIdRespo(Constants.SUCCESS, products);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                callback.onProductdetailsByIdRespo(Constants.FAILURE, null);
            }
        }).execute();
    }
}
