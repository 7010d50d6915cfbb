/*
 * Loads states and cities from the SOAP service and binds them to a spinner. Each public method
 * ends in bindStates or bindCities. The two older ones send a body and spinner row layout chosen
 * by the caller. The New variants build the request from a country or state id, use the platform's
 * simple_spinner_item row and adapt the reply to their own callback type. bindStates and
 * bindCities post the body through BaseSoapClientAsyncTask, read the reply's records with DOM, set
 * a fresh adapter and selection on the spinner and then call back. The class keeps no state beyond
 * its single shared instance.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.content.Context;
import android.widget.Spinner;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CityAdapter;
import com.mitalix.skippercustomer.model.adapters.StateAdapter;
import com.mitalix.skippercustomer.model.pojo.City;
import com.mitalix.skippercustomer.model.pojo.State;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Fills the shipping address state and city spinners. Each list starts with a placeholder of id
 * -1 ("Select State" / "Select city"), the entry with the given id is preselected, and only then
 * is the caller called back. On failure the spinner is left as it was.
 */
public class AddressController {
    /**
     * The instance getInstance hands out, made on the first call.
     */
    static AddressController addressController;

    /**
     * The endpoint for both lists. The SOAP action of each call is ACTION followed by the
     * operation name, for example ACTION + GetStateDetailsMobileApp.
     */
    private static final String URL = "https://service.example/CustomerMobileServives.svc";
    private static final String ACTION = "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/";
    /**
     * The opening of every request built here. It declares the arok, arok1 and arok2 prefixes the
     * operation bodies use; the body goes between this and ENVELOPE_END.
     */
    private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.DataContracts\">\n" +
            "<soapenv:Header/>\n" +
            "   <soapenv:Body>\n";
    private static final String ENVELOPE_END = "   </soapenv:Body>\n" +
            "</soapenv:Envelope>";

    /**
     * On success stateArrayList is the bound list with the placeholder at index 0; on failure it
     * is null.
     */
    public interface StateBindCallback {
        void onStateServiceResponse(Boolean status, ArrayList<State> stateArrayList);
    }

    /**
     * Cities report a status only; the list itself lives in the spinner's adapter.
     */
    public interface CityBindCallback {
        void onCityServiceResponse(Boolean status);
    }

    /**
     * Same arguments as StateBindCallback, for callers of getStateNewDetails.
     */
    public interface StateBindNewCallback {
        void onStateServiceNewResponse(Boolean status, ArrayList<State> stateArrayList);
    }

    public interface CityBindNewCallback {
        void onCityServiceNewResponse(Boolean status);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AddressController getInstance() {
        if (addressController == null)
            addressController = new AddressController();
        return addressController;
    }

    /**
     * A default DocumentBuilderFactory is not namespace-aware, so getElementsByTagName matches the
     * literal qualified name, and the reply must use the prefix given, such as a:State. The bytes
     * come from the platform default charset.
     */
    private static NodeList parse(String response, String tag) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(response.getBytes())).getElementsByTagName(tag);
    }

    /**
     * Returns the text of the first element with that tag anywhere under element; if there is
     * none, item(0) is null and the call throws NullPointerException.
     */
    private static String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    /**
     * Sends the caller's GetStateDetailsMobileApp body; bindType is handed to the StateAdapter.
     */
    public void getStateDetails(Context context, Integer bindType, String requestBody, int selectedStateId, Spinner spinner, final StateBindCallback stateBindCallback) {
        // bindType is used as the spinner row layout resource.
        bindStates(context, bindType, requestBody, selectedStateId, spinner, stateBindCallback);
    }

    /**
     * Sends the caller's GetCityDetailsMobileApp body; bindType is handed to the CityAdapter.
     */
    public void getCityDetails(Context context, Integer bindType, String requestBody, int selectedCityId, Spinner spinner, final CityBindCallback cityBindCallback) {
        bindCities(context, bindType, requestBody, selectedCityId, spinner, cityBindCallback);
    }

    /**
     * Builds a GetStateDetailsMobileApp request for active states of countryId, sorted by name
     * ascending from index 1; countryId 5 is sent as <arok2:CountryID>5</arok2:CountryID>.
     */
    public void getStateNewDetails(Context context, int countryId, int selectedStateId, Spinner spinner, final StateBindNewCallback stateBindNewCallback) {
        String requestBody = ENVELOPE +
                "      <arok:GetStateDetailsMobileApp>\n" +
                "        <arok:stateRetrieveRequest>\n" +
                "         <arok1:ActionType>2</arok1:ActionType>\n" +
                "           <arok1:IsActive>true</arok1:IsActive>\n" +
                "           <arok1:SortColumn>STATE_NAME</arok1:SortColumn>\n" +
                "           <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                "           <arok1:StartIndex>1</arok1:StartIndex>\n" +
                "           <arok2:CountryID>" + countryId + "</arok2:CountryID>\n" +
                "        </arok:stateRetrieveRequest>\n" +
                "      </arok:GetStateDetailsMobileApp>\n" +
                ENVELOPE_END;
        // Runs the same binding as getStateDetails and only forwards the status and list to the
        // New callback type.
        bindStates(context, android.R.layout.simple_spinner_item, requestBody, selectedStateId, spinner, new StateBindCallback() {
            @Override
            public void onStateServiceResponse(Boolean status, ArrayList<State> stateArrayList) {
                stateBindNewCallback.onStateServiceNewResponse(status, stateArrayList);
            }
        });
    }

    /**
     * Same shape for the cities of one state; unlike the state request, it sends no ActionType
     * element.
     */
    public void getCityNewDetails(Context context, int stateId, int selectedCityId, Spinner spinner, final CityBindNewCallback cityBindNewCallback) {
        String requestBody = ENVELOPE +
                "      <arok:GetCityDetailsMobileApp>\n" +
                "        <arok:cityRetrieveRequest>\n" +
                "            <arok1:IsActive>true</arok1:IsActive>\n" +
                "            <arok1:SortColumn>CITY_NAME</arok1:SortColumn>\n" +
                "            <arok1:SortOrder>ASC</arok1:SortOrder>\n" +
                "            <arok1:StartIndex>1</arok1:StartIndex>\n" +
                "            <arok2:StateId>" + stateId + "</arok2:StateId>\n" +
                "        </arok:cityRetrieveRequest>\n" +
                "      </arok:GetCityDetailsMobileApp>\n" +
                ENVELOPE_END;
        bindCities(context, android.R.layout.simple_spinner_item, requestBody, selectedCityId, spinner, new CityBindCallback() {
            @Override
            public void onCityServiceResponse(Boolean status) {
                cityBindNewCallback.onCityServiceNewResponse(status);
            }
        });
    }

    /**
     * resource is the spinner row layout handed to StateAdapter; selectedStateId decides the
     * preselected row.
     */
    private void bindStates(final Context context, final int resource, String requestBody, final int selectedStateId, final Spinner spinner, final StateBindCallback stateBindCallback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetStateDetailsMobileApp", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                NodeList nList = parse(response, "a:State");
                ArrayList<State> stateArrayList = new ArrayList<>();
                State selectState = new State();
                selectState.setStateId(-1);
                selectState.setStateName("Select State");
                stateArrayList.add(selectState);
                // Stays 0, the placeholder, when no state in the reply has selectedStateId.
                int selection = 0;
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    State state = new State();
                    state.setStateId(Integer.parseInt(text(element, "a:StateId")));
                    state.setStateName(text(element, "a:StateName"));
                    // Checked before the add, so the list size is the index this state is about to
                    // take. With selectedStateId 7 and a reply of states 3 and 7, the list holds
                    // the placeholder and state 3 when 7 is reached, so selection becomes 2. If
                    // the id occurs twice, the later one wins.
                    if (state.getStateId() == selectedStateId) {
                        selection = stateArrayList.size();
                    }
                    stateArrayList.add(state);
                }
                // The adapter is set before setSelection because the index refers to the new list.
                spinner.setAdapter(new StateAdapter(context, resource, stateArrayList));
                spinner.setSelection(selection);
                // The caller gets the full list, placeholder included, so its indices match the
                // spinner positions.
                stateBindCallback.onStateServiceResponse(Constants.SUCCESS, stateArrayList);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                stateBindCallback.onStateServiceResponse(Constants.FAILURE, null);
            }
        }).execute();
    }

    private void bindCities(final Context context, final int resource, String requestBody, final int selectedCityId, final Spinner spinner, final CityBindCallback cityBindCallback) {
        new BaseSoapClientAsyncTask(context, URL, ACTION + "GetCityDetailsMobileApp", requestBody, new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
            @Override
            public void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException {
                // Same steps as bindStates, for a:City records with a:CityId and a:CityName.
                NodeList nList = parse(response, "a:City");
                ArrayList<City> cityArrayList = new ArrayList<>();
                City selectCity = new City();
                selectCity.setCity_id(-1);
                // Unlike the state placeholder, the city placeholder takes its label from the
                // select_city string resource.
                selectCity.setCity_name(context.getString(R.string.select_city));
                cityArrayList.add(selectCity);
                int selection = 0;
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    City city = new City();
                    city.setCity_id(Integer.parseInt(text(element, "a:CityId")));
                    city.setCity_name(text(element, "a:CityName"));
                    if (city.getCity_id() == selectedCityId) {
                        selection = cityArrayList.size();
                    }
                    cityArrayList.add(city);
                }
                spinner.setAdapter(new CityAdapter(context, resource, cityArrayList));
                spinner.setSelection(selection);
                // Only the status is reported; the caller reads the cities through the spinner.
                cityBindCallback.onCityServiceResponse(Constants.SUCCESS);
            }

            @Override
            public void onFailure(Boolean status, String response) {
                AppController.getInstance().printLog(getClass().getSimpleName(), response);
                cityBindCallback.onCityServiceResponse(Constants.FAILURE);
            }
        }).execute();
    }
}
