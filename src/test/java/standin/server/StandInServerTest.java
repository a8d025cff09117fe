package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caucho.hessian.client.HessianProxyFactory;
import com.valvavia.tita.android.net.hessian.api.SayHelloService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Rule
    public final StandInServerRule rule = new StandInServerRule();
    private final OkHttpClient http = new OkHttpClient();

    private Response call(String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(rule.server.baseUrl() + path);
        return http.newCall(body == null ? request.build() : request.post(body).build()).execute();
    }

    @Test
    public void answersEveryContextFromState() throws Exception {
        assertEquals(System.getProperty(StandInServer.BASE_URL_PROPERTY), rule.server.baseUrl());
        State state = rule.server.state;

        // qiudai: a wrong picture code is refused, the drawn one lets the SMS code be sent
        byte[] png = call("/qd/web/api/user/verification?sessionId=7&width=120&height=40", null).body().bytes();
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
        JSONObject refused = new JSONObject(call("/qd/sendCode", new FormBody.Builder()
                .add("phone", "13800000001").add("sessionId", "7").add("picCode", "x").build()).body().string());
        assertEquals(400, refused.getInt("code"));
        call("/qd/web/api/user/verification?sessionId=8", null).close();
        JSONObject sent = new JSONObject(call("/qd/sendCode", new FormBody.Builder().add("phone", "13800000001")
                .add("sessionId", "8").add("picCode", state.captchas.get("8")).build()).body().string());
        assertEquals(200, sent.getInt("code"));
        assertEquals(6, state.codes.get("13800000001").length());

        // TiTa REST: the seeded games, and an upload served back under /static/
        JSONObject games = new JSONObject(call("/tita/api/game/getGames.do", null).body().string());
        assertEquals(state.games.size(), games.getJSONArray("data").length());
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        String url = new JSONObject(call("/tita/img/api/user/uploadImg.do?action=photo", upload).body().string())
                .getJSONArray("data").getString(0);
        assertEquals(3, http.newCall(new Request.Builder().url(url).build()).execute().body().bytes().length);

        // Hessian
        SayHelloService hello = (SayHelloService) new HessianProxyFactory()
                .create(SayHelloService.class, rule.server.baseUrl() + "/hessian/SayHelloService");
        assertTrue(hello.sysHello().contains(state.users.size() + " users"));
        assertNotNull(hello.abc());
    }
}
