/*
 * Checks how ApiClient turns HTTP error answers into callback statuses. The client's queue is
 * replaced by one whose network throws a prepared VolleyError, so every request fails with a
 * chosen HTTP status and JSON body. answer() sends checkSocialLogin and waits for the status and
 * message.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientErrorTest {

    private VolleyError error;
    /**
     * The lambda reads the field only when a request is performed, so each answer() call sets
     * error before it sends.
     */
    private final RequestQueue queue = new RequestQueue(new NoCache(), request -> {
        throw error;
    });
    /**
     * Overriding getRequestQueue sends every request the client makes into the failing queue
     * above.
     */
    private final ApiClient client = new ApiClient(RuntimeEnvironment.getApplication()) {
        @Override
        public RequestQueue getRequestQueue() {
            return queue;
        }
    };

    private String answer(int httpStatus, String message, String action) throws InterruptedException {
        // Built by string concatenation, so message and action must not contain quotes or the JSON
        // breaks.
        String body = "{\"result\":{\"message\":\"" + message + "\",\"action\":\"" + action
                + "\",\"message_content\":{\"en\":\"Sorry\"}}}";
        error = new VolleyError(new NetworkResponse(httpStatus, body.getBytes(), false, 0, new ArrayList<>()));
        String[] answer = {null};
        client.checkSocialLogin("token", 1, (requestCode, status, msg) -> answer[0] = status + " " + msg);
        // Volley posts its results to the main looper, so the loop idles it up to 500 times with
        // 10 ms sleeps between rounds.
        for (int i = 0; answer[0] == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void serverErrorsBecomeStatuses() throws Exception {
        // Started once; its dispatcher threads serve all the answer() calls below.
        queue.start();
        assertEquals("5 ", answer(400, "invalid", "none"));
        assertEquals("3 ", answer(401, "fail_auth", "none"));
        // The same 404 maps by action: social_registration gives 12, and any other action gives 2.
        assertEquals("12 ", answer(404, "not_found", "social_registration"));
        assertEquals("2 ", answer(404, "not_found", "none"));
        assertEquals("4 ", answer(429, "too_many", "none"));
        // Only the status is checked for 426 and 403; the message part is not compared.
        assertEquals(1, Integer.parseInt(answer(426, "upgrade", "none").split(" ")[0]));
        assertEquals(8, Integer.parseInt(answer(403, "blocked", "contact_cs").split(" ")[0]));
        // A timeout carries no response and maps to 2, the same status as the plain 404.
        assertEquals(2, client.getErrorCode(new TimeoutError()));
    }
}
