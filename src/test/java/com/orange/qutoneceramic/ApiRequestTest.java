/*
 * Checks, without a network, the requests that the ApiInterface built by ApiClient produces: URLs,
 * HTTP methods, and form and multipart bodies. Each test sets SplashActivity.BASE_URL through
 * api(), builds a Call, and inspects only call.request(), so nothing is sent. body() serialises a
 * request body so it can be compared as text.
 */
package com.orange.qutoneceramic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.orange.qutoneceramic.Activity.SplashActivity;
import com.orange.qutoneceramic.Api.ApiClient;
import com.orange.qutoneceramic.Api.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/** Each ApiInterface method builds its request as its comments say. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Sets the static base URL before asking ApiClient for a client. The last assertion of the
     * first test relies on a new base URL taking effect on the next getClient call.
     */
    private static ApiInterface api(String baseUrl) {
        SplashActivity.BASE_URL = baseUrl;
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Used only on requests that carry a body; a request without one returns null from body() and
     * this call fails.
     */
    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void pathsResolveAgainstTheBaseUrlAsWritten() {
        // The base URL has a path, which shows how each endpoint path resolves. The first two stay
        // under service/, while login and invoice details resolve from the host root, and spaces
        // in query values are encoded as %20.
        ApiInterface api = api("http://127.0.0.1:1/service/");
        assertEquals("http://127.0.0.1:1/service/ServerConnection?strCode=Qutone&strType=w",
                api.getBaseURL().request().url().toString());
        assertEquals("http://127.0.0.1:1/service/api/UserMaster/VerifyOTP",
                api.otpVerify("7", "1234").request().url().toString());
        assertEquals("http://127.0.0.1:1/api/Userlogin/getuserdetails",
                api.login("u", "p", "f", "ANDROID").request().url().toString());
        assertEquals("http://127.0.0.1:1/api/Invoice/Invoicedetails?User_id=3&fromdate=01%20Dec%202026&todate=18%20Dec%202026",
                api.Invoicedetails("3", "01 Dec 2026", "18 Dec 2026").request().url().toString());
        // a changed base URL takes effect on the next client
        assertEquals("http://127.0.0.1:2/api/UserMaster/userpoints?User_id=5",
                api("http://127.0.0.1:2/").userpoints("5").request().url().toString());
    }

    @Test
    public void formsAndMethodsFollowTheAnnotations() throws Exception {
        ApiInterface api = api("http://127.0.0.1:1/");
        // The form body follows the parameter order, with spaces encoded as %20.
        Request change = api.changePassword("7", "new pass").request();
        assertEquals("PUT", change.method());
        assertEquals("uid=7&password=new%20pass", body(change));
        Request redeem = api.redeemNow("4", "12", "2", "Voucher", "1000").request();
        assertEquals("POST", redeem.method());
        assertEquals("Archtct=4&Voucher_Id=12&QTY=2&DESCRIPTION=Voucher&Redeempoints=1000", body(redeem));
    }

    @Test
    public void multipartPartsGoInParameterOrder() throws Exception {
        ApiInterface api = api("http://127.0.0.1:1/");
        Request edit = api.editProfile(text("u"), text("F"), text("L"), text("e@x.in"), text("A"),
                text("Pune"), text("MH"), text("411001"), text("img"), text("9"), text("b64")).request();
        assertEquals("PUT", edit.method());
        String body = body(edit);
        String[] order = {"User_Name", "FirstName", "LastName", "email", "Address", "City", "State",
                "Pin_Code", "UserImage", "uid", "base64"};
        // Starting at -1 means each name must be found after the previous one. A missing part
        // gives indexOf -1, which also fails the check.
        int at = -1;
        for (String name : order) {
            int next = body.indexOf("name=\"" + name + "\"");
            assertTrue(name + " out of order", next > at);
            at = next;
        }
        Request upload = api.uploadInvoicefile(text("1"), text("2"),
                MultipartBody.Part.createFormData("file", "inv.jpg", RequestBody.create(MediaType.parse("image/*"), "x")),
                text(""), text("INV9"), text("2026-12-18"), text("100"), text("18"), text("[1]"), text("[2]"),
                text("[50]"), text("[\"2x2\"]"), text(""), text("inv.jpg")).request();
        String uploadBody = body(upload);
        // The file part must sit between the Architect part and the Base64 part, so adding
        // parameters around it changes the order on the wire.
        assertTrue(uploadBody.indexOf("name=\"Architect\"") < uploadBody.indexOf("filename=\"inv.jpg\""));
        assertTrue(uploadBody.indexOf("filename=\"inv.jpg\"") < uploadBody.indexOf("name=\"Base64\""));
    }

    @Test
    public void aStringPartGoesThroughTheGsonConverter() throws Exception {
        // The quote comes back escaped inside quotes, which shows the String is written as a JSON
        // string and not as raw text.
        String body = body(api("http://127.0.0.1:1/").submitUploadInvoice("a\"b").request());
        assertTrue(body, body.contains("\"a\\\"b\""));
    }

    @Test
    public void anEmptyPartListFailsWhenTheRequestIsBuilt() {
        ApiInterface api = api("http://127.0.0.1:1/");
        // OkHttp refuses a multipart body with no parts, so the failure appears when request()
        // builds the body, before any call is made.
        assertThrows(IllegalStateException.class,
                () -> api.multipartSave(Collections.<MultipartBody.Part>emptyList()).request());
    }
}
