/*
 * Turns JSON response strings from the server into the app's model objects, with one public method
 * for each kind of response. Calls share no state apart from the log tag. Each method builds a
 * JSONObject from the string. Most of them then branch on a case-insensitive "status" field. On
 * "ok" they fill a result, usually by creating one model object per element of a "data" or
 * "result" array, in array order. The methods that return a response object wrap an "error" reply,
 * with its server message, in a failed object. Any other status, or text that fails to parse, ends
 * in null, or in false for the feedback check.
 */
package in.privaza.ocmmsproject.parser;

import android.util.Log;

import in.privaza.ocmmsproject.model.ActivityDetails;
import in.privaza.ocmmsproject.model.ApplicationForms;
import in.privaza.ocmmsproject.model.CompletedDetailsResponse;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;
import in.privaza.ocmmsproject.model.IndustryDetails;
import in.privaza.ocmmsproject.model.InspectionForwarding;
import in.privaza.ocmmsproject.model.InspectionForwardingDetails;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.model.NotesHistory;
import in.privaza.ocmmsproject.model.NotesHistoryDetails;
import in.privaza.ocmmsproject.model.ServerResponse;
import in.privaza.ocmmsproject.model.UserDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state apart from TAG, so one instance can parse any number of responses. No method lets
 * an exception escape: each catches every Exception, prints its stack trace and falls back to null
 * or false.
 */
public class JSONParser {

    /**
     * Log tag for the latitude/longitude trace lines written while splitting "lat_long"; the raw
     * response dumps use the separate tag "JSON" instead.
     */
    private String TAG = "JsonParser";

    /**
     * Returns the full industry list from "data" on an "ok" status, and null for every other
     * outcome, including an "error" reply, so the server message is never passed back to the
     * caller.
     */
    public List<IndustryDetails> getIndustryDetails(String response) {
        try {
            // A response that is not a JSON object throws here and ends in the catch blocks, so
            // the caller gets null rather than an exception.
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            // getString throws when "status" is absent, so such a response returns null; the
            // comparison ignores case, so "OK" also passes.
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                List<IndustryDetails> industryDetails = new ArrayList<>();
                // Reading "data" as a string and reparsing it accepts both a real JSON array and
                // an array encoded inside a JSON string, since getString returns the array's text
                // in the first case.
                JSONArray dataJsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                    IndustryDetails industryDetail = new IndustryDetails();
                    // Every key read with getString here is required: one missing key in any
                    // element throws, and the whole call returns null instead of a partial list.
                    industryDetail.setIndustryID(dataJsonObject.getString("application_id"));
                    industryDetail.setIndustryName(dataJsonObject.getString("ind_name"));
                    industryDetail.setDistrict(dataJsonObject.getString("district_name"));
                    industryDetail.setAddress(dataJsonObject.getString("ind_address"));
                    industryDetail.setState(dataJsonObject.getString("state"));
                    industryDetail.setApplicationFor(dataJsonObject.getString("application_for"));
                    industryDetail.setApplicationType(dataJsonObject.getString("application_type"));
                    industryDetail.setApplicationStatus(dataJsonObject.getString("application_status"));
                    // pdf_link is the only optional field; when it is absent the setter is skipped
                    // and the model keeps whatever default it has.
                    if (dataJsonObject.has("pdf_link")) {
                        industryDetail.setPDFLink(dataJsonObject.getString("pdf_link"));
                    }
                    industryDetail.setSubmissionDate(dataJsonObject.getString("submission_date"));
                    industryDetail.setApprovalDate(dataJsonObject.getString("approval_date"));
                    industryDetails.add(industryDetail);
                }
                // An empty data array gives an empty list, not null, so callers can tell "no
                // records" apart from a failed or non-ok response.
                return industryDetails;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same envelope and "data" handling as getIndustryDetails, but each element only
     * needs and fills application_id, ind_name and ind_address. Other keys are ignored, so a
     * lighter per-district payload parses here without the fields the full parser demands.
     */
    public List<IndustryDetails> getIndustryDetailsByDistrict(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                List<IndustryDetails> industryDetails = new ArrayList<>();
                JSONArray dataJsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                    IndustryDetails industryDetail = new IndustryDetails();
                    industryDetail.setIndustryID(dataJsonObject.getString("application_id"));
                    industryDetail.setIndustryName(dataJsonObject.getString("ind_name"));
                    industryDetail.setAddress(dataJsonObject.getString("ind_address"));
                    industryDetails.add(industryDetail);
                }
                return industryDetails;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reduces a response to a single flag: true only when status equals "ok", ignoring case. An
     * "error" status, any other status, a missing status or non-JSON text all give false, so the
     * caller cannot tell a server rejection from a malformed reply.
     */
    public boolean parseFeedbackResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives three outcomes. On "ok" it returns a UserDetails with status true, message, industry
     * user id and token; on "error" one with status false and only the message. Any other status
     * or parse failure gives null, including an "ok" reply missing message, ind_user_id or token.
     */
    public UserDetails getIndustryLoginDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                UserDetails userDetails = new UserDetails();
                userDetails.setStatus(true);
                userDetails.setMessage(jsonObject.getString("message"));
                userDetails.setIndustryUserID(jsonObject.getString("ind_user_id"));
                userDetails.setToken(jsonObject.getString("token"));
                return userDetails;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                UserDetails userDetails = new UserDetails();
                userDetails.setStatus(false);
                userDetails.setMessage(jsonObject.getString("message"));
                return userDetails;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same three-way result as getIndustryLoginDetails, but the "ok" branch needs only message and
     * token and sets no industry user id.
     */
    public UserDetails getLoginDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                UserDetails userDetails = new UserDetails();
                userDetails.setStatus(true);
                userDetails.setMessage(jsonObject.getString("message"));
                userDetails.setToken(jsonObject.getString("token"));
                return userDetails;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                UserDetails userDetails = new UserDetails();
                userDetails.setStatus(false);
                userDetails.setMessage(jsonObject.getString("message"));
                return userDetails;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a CompletedDetailsResponse from a "result" array. Unlike getIndustryDetails, the
     * array is read directly with getJSONArray, so "result" must be a real JSON array, and the
     * envelope's "message" is required on both ok and error.
     */
    public CompletedDetailsResponse getCompletedInspectionDetails(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                List<CompletedIndustryDetails> myDetailsList = new ArrayList<>();
                CompletedDetailsResponse completedDetailsResponse = new CompletedDetailsResponse();
                completedDetailsResponse.setStatus(true);
                completedDetailsResponse.setMessage(jsonObject.getString("message"));
                JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < resultJsonArray.length(); i++) {
                    JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                    CompletedIndustryDetails completedIndustryDetails = new CompletedIndustryDetails();
                    // getInt and getBoolean use org.json coercion, so numeric strings such as "12"
                    // and the strings "true"/"false" are accepted; any other value throws and the
                    // whole response becomes null.
                    completedIndustryDetails.setID(resultJsonObject.getInt("id"));
                    completedIndustryDetails.setApplicationID(resultJsonObject.getInt("application_id"));
                    completedIndustryDetails.setApplicationStatus(resultJsonObject.getString("application_status"));
                    completedIndustryDetails.setPendingWithID(resultJsonObject.getString("pending_with_id"));
                    completedIndustryDetails.setRoleID(resultJsonObject.getInt("role_id"));
                    completedIndustryDetails.setApplicationDate(resultJsonObject.getString("application_date"));
                    completedIndustryDetails.setApplicationName(resultJsonObject.getString("application_name"));
                    completedIndustryDetails.setApplicationType(resultJsonObject.getString("application_type"));
                    completedIndustryDetails.setInspection(resultJsonObject.getBoolean("inspection"));
                    completedIndustryDetails.setIndustryAddress(resultJsonObject.getString("ind_address"));
                    completedIndustryDetails.setCategoryName(resultJsonObject.getString("category_name"));
                    completedIndustryDetails.setIndustrialStatus(resultJsonObject.getString("ind_status"));

                    // lat_long is mandatory here; an empty or blank value is allowed and maps both
                    // coordinates to empty strings.
                    String strLatLng = resultJsonObject.getString("lat_long").trim();
                    // The length test decides the branch: a blank value such as "   " trims to
                    // length 0 and takes the empty-coordinates path.
                    if ((strLatLng.trim() != null) && (strLatLng.trim().length() > 0)) {
                        Log.e(TAG, "getMyDetails: LATlNG " + strLatLng);
                        // Splits on commas with no limit: "12.97, 77.59" gives ["12.97", "
                        // 77.59"], trimmed to latitude "12.97" and longitude "77.59", while
                        // "1,2,3" keeps only the first two parts. A non-blank value with no comma
                        // has no index 1, which throws into the outer handler, so the whole call
                        // returns null.
                        String[] latLngStringArray = strLatLng.split(",");
                        Log.e(TAG, "getMyDetails: Lat" + latLngStringArray[0].trim());
                        Log.e(TAG, "getMyDetails: Lng" + latLngStringArray[1].trim());
                        completedIndustryDetails.setLatitude(latLngStringArray[0].trim());
                        completedIndustryDetails.setLongitude(latLngStringArray[1].trim());

                    } else {
                        completedIndustryDetails.setLatitude("");
                        completedIndustryDetails.setLongitude("");
                    }

                    // application_forms must be an object, but each form inside it is optional;
                    // only FormAir and FormWater are read and other keys are ignored. A form that
                    // is present must carry an integer id and a type_of_file string.
                    JSONObject applicationFormJsonObject = resultJsonObject.getJSONObject("application_forms");
                    if (applicationFormJsonObject.has("FormAir")) {
                        JSONObject applicationFormAirJsonObject = applicationFormJsonObject.getJSONObject("FormAir");
                        ApplicationForms formAirDetails = new ApplicationForms();
                        formAirDetails.setId(applicationFormAirJsonObject.getInt("id"));
                        formAirDetails.setName(applicationFormAirJsonObject.getString("type_of_file"));
                        completedIndustryDetails.setFormAirDetails(formAirDetails);

                    }
                    if (applicationFormJsonObject.has("FormWater")) {
                        JSONObject applicationFormWaterJsonObject = applicationFormJsonObject.getJSONObject("FormWater");
                        ApplicationForms formWaterDetails = new ApplicationForms();
                        formWaterDetails.setId(applicationFormWaterJsonObject.getInt("id"));
                        formWaterDetails.setName(applicationFormWaterJsonObject.getString("type_of_file"));
                        completedIndustryDetails.setFormWaterDetails(formWaterDetails);

                    }
                    // Elements are appended in array order, so the list mirrors the server's
                    // ordering.
                    myDetailsList.add(completedIndustryDetails);
                }
                completedDetailsResponse.setMyIndustryDetailsList(myDetailsList);
                return completedDetailsResponse;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                CompletedDetailsResponse completedDetailsResponse = new CompletedDetailsResponse();
                completedDetailsResponse.setStatus(false);
                completedDetailsResponse.setMessage(jsonObject.getString("message"));
                return completedDetailsResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Follows the same envelope and per-element flow as getCompletedInspectionDetails but fills
     * MyIndustryDetails. Each element also needs a boolean clarification, and the optional forms
     * read are Application_Form, OtherCertificate and Certificate.
     */
    public MyDetailsResponse getMyDetails(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                List<MyIndustryDetails> myDetailsList = new ArrayList<>();
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(true);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < resultJsonArray.length(); i++) {
                    JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                    MyIndustryDetails myIndustryDetails = new MyIndustryDetails();
                    myIndustryDetails.setID(resultJsonObject.getInt("id"));
                    myIndustryDetails.setApplicationID(resultJsonObject.getInt("application_id"));
                    myIndustryDetails.setApplicationStatus(resultJsonObject.getString("application_status"));
                    myIndustryDetails.setPendingWithID(resultJsonObject.getString("pending_with_id"));
                    myIndustryDetails.setRoleID(resultJsonObject.getInt("role_id"));
                    myIndustryDetails.setApplicationDate(resultJsonObject.getString("application_date"));
                    myIndustryDetails.setApplicationName(resultJsonObject.getString("application_name"));
                    myIndustryDetails.setApplicationType(resultJsonObject.getString("application_type"));
                    myIndustryDetails.setInspection(resultJsonObject.getBoolean("inspection"));
                    myIndustryDetails.setClarification(resultJsonObject.getBoolean("clarification"));
                    myIndustryDetails.setIndustryAddress(resultJsonObject.getString("ind_address"));
                    myIndustryDetails.setCategoryName(resultJsonObject.getString("category_name"));
                    myIndustryDetails.setIndustrialStatus(resultJsonObject.getString("ind_status"));

                    // Uses the same comma split as getCompletedInspectionDetails; here too a
                    // non-blank value without a comma stops the whole parse and returns null.
                    String strLatLng = resultJsonObject.getString("lat_long").trim();
                    if ((strLatLng.trim() != null) && (strLatLng.trim().length() > 0)) {
                        Log.e(TAG, "getMyDetails: LATlNG " + strLatLng);
                        String[] latLngStringArray = strLatLng.split(",");
                        Log.e(TAG, "getMyDetails: Lat" + latLngStringArray[0].trim());
                        Log.e(TAG, "getMyDetails: Lng" + latLngStringArray[1].trim());
                        myIndustryDetails.setLatitude(latLngStringArray[0].trim());
                        myIndustryDetails.setLongitude(latLngStringArray[1].trim());

                    } else {
                        myIndustryDetails.setLatitude("");
                        myIndustryDetails.setLongitude("");
                    }


                    // The three forms are independent: any subset may be present, and an absent
                    // one leaves its setter uncalled.
                    JSONObject applicationFormJsonObject = resultJsonObject.getJSONObject("application_forms");
                    if (applicationFormJsonObject.has("Application_Form")) {
                        JSONObject appFormJsonObject = applicationFormJsonObject.getJSONObject("Application_Form");
                        ApplicationForms appFormDetails = new ApplicationForms();
                        appFormDetails.setId(appFormJsonObject.getInt("id"));
                        appFormDetails.setName(appFormJsonObject.getString("type_of_file"));
                        myIndustryDetails.setAppFormDetails(appFormDetails);

                    }
                    if (applicationFormJsonObject.has("OtherCertificate")) {
                        JSONObject otherCertJsonObject = applicationFormJsonObject.getJSONObject("OtherCertificate");
                        ApplicationForms otherCertFormDetails = new ApplicationForms();
                        otherCertFormDetails.setId(otherCertJsonObject.getInt("id"));
                        otherCertFormDetails.setName(otherCertJsonObject.getString("type_of_file"));
                        myIndustryDetails.setOtherCertDetails(otherCertFormDetails);

                    }
                    if (applicationFormJsonObject.has("Certificate")) {
                        JSONObject certFormJsonObject = applicationFormJsonObject.getJSONObject("Certificate");
                        ApplicationForms certFormDetails = new ApplicationForms();
                        certFormDetails.setId(certFormJsonObject.getInt("id"));
                        certFormDetails.setName(certFormJsonObject.getString("type_of_file"));
                        myIndustryDetails.setCertDetails(certFormDetails);

                    }

                    myDetailsList.add(myIndustryDetails);
                }
                myDetailsResponse.setMyIndustryDetailsList(myDetailsList);
                return myDetailsResponse;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                return myDetailsResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the dashboard list more tolerantly than getMyDetails. Only the envelope and a core
     * set of keys per element are mandatory. The role name, payment data, and location with forms
     * are each read in their own try block, so a missing or malformed value there drops only that
     * group's remaining fields and the element is still added.
     */
    public MyDetailsResponse getMyDashboardDetails(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                List<MyIndustryDetails> myDetailsList = new ArrayList<>();
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(true);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < resultJsonArray.length(); i++) {
                    JSONObject resultJsonObject = resultJsonArray.getJSONObject(i);
                    MyIndustryDetails myIndustryDetails = new MyIndustryDetails();
                    myIndustryDetails.setApplicationID(resultJsonObject.getInt("application_id"));
                    // The application status comes from completion_status rather than
                    // application_status, and the payment block below stores the same value again
                    // as the completion status.
                    myIndustryDetails.setApplicationStatus(resultJsonObject.getString("completion_status"));
                    try {
                        myIndustryDetails.setPendingWith(resultJsonObject.getString("role_name"));
                    } catch (Exception ex) {
                        // entry is kept without the pending role
                    }
                    // These keys sit outside any inner try, so a missing application_date,
                    // application_name, application_type, inspection or clarification stops the
                    // whole response with null.
                    myIndustryDetails.setApplicationDate(resultJsonObject.getString("application_date"));
                    myIndustryDetails.setApplicationName(resultJsonObject.getString("application_name"));
                    myIndustryDetails.setApplicationType(resultJsonObject.getString("application_type"));
                    myIndustryDetails.setInspection(resultJsonObject.getBoolean("inspection"));
                    myIndustryDetails.setClarification(resultJsonObject.getBoolean("clarification"));

                    // The payment fields are read in order and the first failure stops the rest:
                    // if "amount" is missing, completion status is set but amount, payment,
                    // reason, bank and transaction fields stay unset.
                    try {
                        myIndustryDetails.setCompletion_status(resultJsonObject.getString("completion_status"));
                        myIndustryDetails.setAmount(resultJsonObject.getInt("amount"));
                        myIndustryDetails.setPayment(resultJsonObject.getBoolean("payment"));
                        // isNull is true both for an absent key and for JSON null, so either case
                        // becomes an empty reason instead of throwing.
                        myIndustryDetails.setReason(resultJsonObject.isNull("reason") ? "" : resultJsonObject.getString("reason"));
                        myIndustryDetails.setBank_id(resultJsonObject.getString("bank_id"));
                        myIndustryDetails.setBank_name(resultJsonObject.getString("bank_name"));
                        myIndustryDetails.setPayment_type(resultJsonObject.getString("payment_type"));
                        myIndustryDetails.setTransaction_status(resultJsonObject.getString("transaction_status"));
                        myIndustryDetails.setTransactionDate(resultJsonObject.getString("transaction_date"));
                        myIndustryDetails.setTranscationId(resultJsonObject.getString("merchant_trans_id"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // lat_long is optional here: when the key is absent neither coordinate
                        // setter runs, whereas getMyDetails sets them on every element it returns.
                        if (resultJsonObject.has("lat_long")) {
                            String strLatLng = resultJsonObject.getString("lat_long").trim();
                            if ((strLatLng.trim() != null) && (strLatLng.trim().length() > 0)) {
                                Log.e(TAG, "getMyDetails: LATlNG " + strLatLng);
                                // A non-blank value without a comma throws here, but the inner
                                // catch keeps the element. Because the forms are parsed later in
                                // the same block, that element also loses its form details.
                                String[] latLngStringArray = strLatLng.split(",");
                                Log.e(TAG, "getMyDetails: Lat" + latLngStringArray[0].trim());
                                Log.e(TAG, "getMyDetails: Lng" + latLngStringArray[1].trim());
                                myIndustryDetails.setLatitude(latLngStringArray[0].trim());
                                myIndustryDetails.setLongitude(latLngStringArray[1].trim());
                            } else {
                                myIndustryDetails.setLatitude("");
                                myIndustryDetails.setLongitude("");
                            }
                        }
                        // A missing application_forms object throws inside this block, leaving the
                        // element without form details but keeping any coordinates already set.
                        JSONObject applicationFormJsonObject = resultJsonObject.getJSONObject("application_forms");
                        if (applicationFormJsonObject.has("Application_Form")) {
                            JSONObject appFormJsonObject = applicationFormJsonObject.getJSONObject("Application_Form");
                            ApplicationForms appFormDetails = new ApplicationForms();
                            appFormDetails.setId(appFormJsonObject.getInt("id"));
                            appFormDetails.setName(appFormJsonObject.getString("type_of_file"));
                            myIndustryDetails.setAppFormDetails(appFormDetails);

                        }
                        if (applicationFormJsonObject.has("OtherCertificate")) {
                            JSONObject otherCertJsonObject = applicationFormJsonObject.getJSONObject("OtherCertificate");
                            ApplicationForms otherCertFormDetails = new ApplicationForms();
                            otherCertFormDetails.setId(otherCertJsonObject.getInt("id"));
                            otherCertFormDetails.setName(otherCertJsonObject.getString("type_of_file"));
                            myIndustryDetails.setOtherCertDetails(otherCertFormDetails);

                        }
                        if (applicationFormJsonObject.has("Certificate")) {
                            JSONObject certFormJsonObject = applicationFormJsonObject.getJSONObject("Certificate");
                            ApplicationForms certFormDetails = new ApplicationForms();
                            certFormDetails.setId(certFormJsonObject.getInt("id"));
                            certFormDetails.setName(certFormJsonObject.getString("type_of_file"));
                            myIndustryDetails.setCertDetails(certFormDetails);

                        }
                    } catch (Exception ex) {
                        // entry is kept without the remaining location and form details
                    }
                    // Every element that passes the mandatory keys is added, whatever the inner
                    // blocks managed to read.
                    myDetailsList.add(myIndustryDetails);
                }
                myDetailsResponse.setMyIndustryDetailsList(myDetailsList);
                return myDetailsResponse;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                return myDetailsResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads status and message for calls whose reply carries no records. It returns a
     * MyDetailsResponse with only those two set, or null when the status is neither ok nor error
     * or the text cannot be parsed.
     */
    public MyDetailsResponse getAPIResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(true);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                return myDetailsResponse;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                MyDetailsResponse myDetailsResponse = new MyDetailsResponse();
                myDetailsResponse.setStatus(false);
                myDetailsResponse.setMessage(jsonObject.getString("message"));
                return myDetailsResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other parsers, this ignores "status" and returns the "result" value as text, or
     * null when the key is absent or the response is not JSON. A non-string result, such as a
     * number or object, comes back as its JSON text.
     */
    public String parseInspectionPermissionResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("result")) {
                return jsonObject.getString("result");
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On "ok" each role in "result" becomes an InspectionForwarding entry. An empty array leaves
     * the list setter uncalled, so callers see the model's default instead of an empty list.
     * "result" is required even when empty, and each element needs an integer can_forward_to_id
     * and a role_name.
     */
    public InspectionForwardingDetails parseInspectionForwardingResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                InspectionForwardingDetails inspectionForwardingDetails = new InspectionForwardingDetails();
                inspectionForwardingDetails.setStatus(true);
                inspectionForwardingDetails.setMessage(jsonObject.getString("message"));
                JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                if (resultJsonArray.length() > 0) {
                    List<InspectionForwarding> inspectionForwardingDetailsList = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {
                        InspectionForwarding inspectionForwarding = new InspectionForwarding();
                        JSONObject inspectionRoleJsonObject = resultJsonArray.getJSONObject(i);
                        inspectionForwarding.setCanForwardToID(inspectionRoleJsonObject.getInt("can_forward_to_id"));
                        inspectionForwarding.setRoleName(inspectionRoleJsonObject.getString("role_name"));
                        inspectionForwardingDetailsList.add(inspectionForwarding);
                    }
                    inspectionForwardingDetails.setInspectionForwardingList(inspectionForwardingDetailsList);
                }
                return inspectionForwardingDetails;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                InspectionForwardingDetails inspectionForwardingDetails = new InspectionForwardingDetails();
                inspectionForwardingDetails.setStatus(false);
                inspectionForwardingDetails.setMessage(jsonObject.getString("message"));

                return inspectionForwardingDetails;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same status/message reduction as getAPIResponse, returning a ServerResponse; an unknown
     * status or unparsable text gives null.
     */
    public ServerResponse parseForwardingToRoleResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.setStatus(true);
                serverResponse.setMessage(jsonObject.getString("message"));
                return serverResponse;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.setStatus(false);
                serverResponse.setMessage(jsonObject.getString("message"));
                return serverResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns the notes history into NotesHistory entries, each holding the structured activity list
     * and a preformatted text block of the same activities. As with the forwarding parser, an
     * empty "result" array skips setNotesHistoryList.
     */
    public NotesHistoryDetails parseNotesHistoryResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            Log.v("JSON", jsonObject.toString());
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {

                NotesHistoryDetails notesHistoryDetails = new NotesHistoryDetails();
                notesHistoryDetails.setStatus(true);
                notesHistoryDetails.setMessage(jsonObject.getString("message"));
                JSONArray resultJsonArray = jsonObject.getJSONArray("result");
                if (resultJsonArray.length() > 0) {
                    List<NotesHistory> notesHistoryList = new ArrayList<>();
                    for (int i = 0; i < resultJsonArray.length(); i++) {
                        JSONObject resultObject = resultJsonArray.getJSONObject(i);
                        NotesHistory notesHistory = new NotesHistory();
                        // setOfficer must run before setNoteBy, because the note-by label is built
                        // from getOfficer(); swapping these lines would change the label.
                        notesHistory.setDateCreated(resultObject.getString("date_created"));
                        notesHistory.setOfficer(resultObject.getString("officer"));
                        // Joins author and officer: note_by "Clerk" with officer "RO" gives
                        // "Clerk( RO )", with a space only after the opening bracket and before
                        // the closing one.
                        notesHistory.setNoteBy(resultObject.getString("note_by") + "( " + notesHistory.getOfficer() + " )");
                        notesHistory.setForwardedTo(resultObject.getString("forwarded_to"));
                        notesHistory.setOfficerForward(resultObject.getString("officer_fwd"));

                        // activity_details must be an array in every entry, even if empty; a
                        // missing one throws and the whole history returns null.
                        JSONArray activityJSONArray = resultObject.getJSONArray("activity_details");
                        List<ActivityDetails> activityDetailsList = new ArrayList<>();
                        // The text block starts with a newline, so an entry with no activities
                        // gets just "\n" as its description data.
                        String activityDescription = "\n";
                        for (int j = 0; j < activityJSONArray.length(); j++) {
                            JSONObject activityJSONObject = activityJSONArray.getJSONObject(j);
                            // Each activity adds two labelled lines padded with tabs, then a blank
                            // line. Activity "Survey" with description "Done" appends "Activity :
                            // " plus ten tabs plus "Survey\nDescription :" plus seven tabs plus
                            // "Done\n\n" after the leading newline. A second activity appends
                            // another such block.
                            activityDescription = activityDescription + "Activity : \t\t\t\t\t\t\t\t\t\t" + activityJSONObject.getString("activity") + "\nDescription :\t\t\t\t\t\t\t" + activityJSONObject.getString("description") + "\n\n";
                            ActivityDetails activityDetails = new ActivityDetails();
                            activityDetails.setActivity(activityJSONObject.getString("activity"));
                            activityDetails.setDescription(activityJSONObject.getString("description"));
                            activityDetailsList.add(activityDetails);
                        }
                        Log.v("ACT_DESC", activityDescription);
                        // The text and the list come from the same loop, so they hold the same
                        // activities in the same order.
                        notesHistory.setActivityDescData(activityDescription);
                        notesHistory.setActivityDetaislList(activityDetailsList);
                        notesHistoryList.add(notesHistory);

                    }
                    notesHistoryDetails.setNotesHistoryList(notesHistoryList);
                }
                return notesHistoryDetails;
            } else if (jsonObject.getString("status").equalsIgnoreCase("error")) {
                NotesHistoryDetails notesHistoryDetails = new NotesHistoryDetails();
                notesHistoryDetails.setStatus(false);
                notesHistoryDetails.setMessage(jsonObject.getString("message"));

                return notesHistoryDetails;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
