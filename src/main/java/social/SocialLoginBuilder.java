/*
 * Connects the Facebook SDK login flow to the app's LoginCallback. Callers set the callback
 * manager and the listener, then call build(), which registers one callback on the shared
 * LoginManager. A successful login starts an asynchronous Graph "me" request, and its answer
 * reaches the listener on the request's own callback. The callback manager must be set before
 * build(). The listener field is read only when the Graph answer arrives.
 */
package social;

import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import listener.LoginCallback;

/**
 * Registers the Facebook login callback on the callback manager. A successful login asks the
 * Graph API for the user's name and email and hands them, with the access token, to the listener.
 */
public class SocialLoginBuilder {

    /**
     * Passed to LoginManager during build(), so it has to be set first; a manager set after
     * build() is never registered.
     */
    CallbackManager callbackManager;
    LoginCallback listener;

    public SocialLoginBuilder setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        return this;
    }

    public SocialLoginBuilder setListener(LoginCallback listener) {
        this.listener = listener;
        return this;
    }

    public SocialLoginBuilder build() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is taken from this login result before the request starts, so the
                // asynchronous answer always reports the token of this login.
                final String token = loginResult.getAccessToken().getToken();
                // When the Graph answer carries no JSON object, name and email both reach the
                // listener as null while the token is still passed.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) ->
                        listener.onFacebookLogin(token,
                                object != null ? object.optString("name") : null,
                                object != null ? object.optString("email") : null));
                Bundle parameters = new Bundle();
                // The fields parameter asks for id, name and email together; only name and email
                // are passed on.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        return this;
    }
}
