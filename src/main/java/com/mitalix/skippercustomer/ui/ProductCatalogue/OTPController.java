package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.content.Context;
import android.text.TextUtils;

import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Redemption OTPs, and the membership check the login screens make on a mobile number.
 */
public class OTPController {
    static OTPController otpController;

    public interface OTPServiceCallback {
        /**
         * otp is the integer text the screen compares the typed OTP with; "" on failure.
         */
        void onReceiveOTP(Boolean status, String otp);
    }

    public interface UserValidationServiceCallback {
        /**
         * statusCode: 0 not a member, 1 or 4 eligible, 2 enrolled and verified but not active,
         * 3 enrolled but neither active nor verified.
         */
        void onValidUser(Boolean status, int statusCode);
    }

    public static OTPController getInstance() {
        if (otpController == null)
            otpController = new OTPController();
        return otpController;
    }

    private static Document parse(String response) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes()));
    }

    /**
     * Sends the caller's SaveAndGetOTPDetails body. The server stores and texts the OTP and returns
     * it in SaveAndGetOTPDetailsResult; a value above zero is success.
     */
    public void getOTP(Context context, String requestBody, final OTPServiceCallback otpServiceCallback) {
        new BaseSoapClientAsyncTask(context, "https://service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveAndGetOTPDetails",
                requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                String otp = parse(response).getElementsByTagName("SaveAndGetOTPDetailsResult").item(0).getTextContent();
                if (Integer.parseInt(otp) > 0) {
                    otpServiceCallback.onReceiveOTP(Constants.SUCCESS, otp);
                } else {
                    otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                otpServiceCallback.onReceiveOTP(Constants.FAILURE, "");
            }
        }).execute();
    }

    /**
     * Asks whether the mobile number belongs to a member and in which state the membership is;
     * the reply's CheckCustomerExistMobileAppResult is the status code.
     */
    public void validateUserName(Context context, String mobileNumber, final UserValidationServiceCallback userValidationServiceCallback) {
        new BaseSoapClientAsyncTask(context, "https://loyalty-service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/CheckCustomerExistMobileApp",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\">\n" +
                        "<soapenv:Header/>\n" +
                        "   <soapenv:Body>\n" +
                        "      <arok:CheckCustomerExistMobileApp>\n" +
                        "         <arok:UserName>" + TextUtils.htmlEncode(mobileNumber) + "</arok:UserName>\n" +
                        "      </arok:CheckCustomerExistMobileApp>\n" +
                        "   </soapenv:Body>\n" +
                        "</soapenv:Envelope>",
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                        int statusCode = Integer.parseInt(parse(response).getElementsByTagName("CheckCustomerExistMobileAppResult").item(0).getTextContent());
                        userValidationServiceCallback.onValidUser(Constants.SUCCESS, statusCode);
                    }

                    @Override
                    public void onFailure(Boolean status, String response) {
                        AppController.getInstance().printLog(getClass().getSimpleName(), response);
                        userValidationServiceCallback.onValidUser(Constants.FAILURE, -1);
                    }
                }).execute();
    }
}
