/*
 * Tests the app's client-side RSA and AES encryption and request signing against the static
 * methods of standin.backend.Crypto, which it loads by reflection. It then makes one live link
 * request and checks the phone and password validators. The crypto test checks each direction of
 * each cipher on one JSON body. It signs the same timestamp on both sides and waits through
 * waitUntil for the asynchronous request callback.
 */
package com.melnelix.xxhn.utils;

import com.melnelix.xxhn.AppTestSupport;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.bean.BeanLink;
import com.melnelix.xxhn.bean.Result;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The transport crypto the account pages rest on, read back with the backend stand-in's keys, and the input rules. */
public class UtilsTest extends AppTestSupport {

    /** Calls a static String method of the stand-in's standin.backend.Crypto. */
    private static String server(String name, String... args) throws Exception {
        // Every parameter type is String, so getDeclaredMethod matches only an overload taking
        // exactly args.length Strings; a null argument, as in sign(ts, null), still counts as one.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = Class.forName("standin.backend.Crypto").getDeclaredMethod(name, types);
        m.setAccessible(true);
        // The null receiver works because the methods are static; the cast to Object[] spreads
        // args as the argument list instead of passing the array as a single argument.
        return (String) m.invoke(null, (Object[]) args);
    }

    @Test
    public void encryptionAndSignAgreeWithServer() throws Exception {
        StringBuilder sb = new StringBuilder("{\"account\":\"13800000000\",\"password\":\"abc123\",\"name\":\"");
        // The JSON prefix is 53 UTF-8 bytes, the 60 Chinese characters add 180 (3 bytes each) and
        // the closing quote and brace add 2. That makes 235 bytes, just over two 117-byte pieces,
        // so the split encryption must handle a third piece.
        for (int i = 0; i < 30; i++) sb.append("张三");
        String json = sb.append("\"}").toString();
        assertTrue(json.getBytes("UTF-8").length > 2 * 117);
        assertEquals(json, server("rsaDecrypt", RSAUtils.encryptByPublicKeyForSpilt(json)));
        assertEquals(json, server("aesDecrypt", AESUtils.encrypt(json)));
        assertEquals(json, AESUtils.decrypt(server("aesEncrypt", json)));

        String ts = Utils.getTimestamp();
        // Equal signatures for one shared timestamp show both sides sign the same way, once with a
        // null token and once with a real one.
        assertEquals(server("sign", ts, null), Utils.getSign(ts, null));
        assertEquals(server("sign", ts, "tok123"), Utils.getSign(ts, "tok123"));

        // Carries the response code from the callback to the test thread; null means no answer has
        // arrived yet.
        final AtomicReference<String> code = new AtomicReference<>();
        ApiRequest.getInstance().getLink(new CallBackListener<Response<Result<ArrayList<BeanLink>>>>() {
            @Override
            public void onSuccess(Response<Result<ArrayList<BeanLink>>> result) {
                code.set(result.body().getCode());
            }

            @Override
            public void onFailure() {
                code.set("failure");
            }
        });
        // onFailure also sets a non-null value, so a failed request ends the wait too and then
        // fails the equality check below.
        waitUntil("data/link", () -> code.get() != null);
        assertEquals("200", code.get());
    }

    @Test
    public void phoneAndPasswordRules() {
        for (String ok : new String[]{"13800000000", "19912345678", "15000000001"}) {
            assertTrue(ok, Utils.isPhone(ok));
        }
        // Rejected in turn: second digit 2, ten digits, twelve digits, a letter, a leading 2 and a
        // leading space.
        for (String bad : new String[]{"12800000000", "1380000000", "138000000001", "1380000000a", "23800000000", " 13800000000"}) {
            assertFalse(bad, Utils.isPhone(bad));
        }
        for (String ok : new String[]{"abc123", "ABCdef", "123456"}) {
            assertTrue(ok, Utils.isPassword(ok));
        }
        // A space, an underscore, Chinese characters and '!' each make a password fail, while
        // plain letters and digits pass above.
        for (String bad : new String[]{"abc 123", "abc_123", "密码abc123", "abc123!"}) {
            assertFalse(bad, Utils.isPassword(bad));
        }
    }
}
