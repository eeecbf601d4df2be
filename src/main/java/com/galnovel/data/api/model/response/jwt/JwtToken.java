/*
 * Wraps a raw JWT string together with its payload parsed into a JwtPayload. The nested Gson
 * adapter builds it from a JSON object by splitting the "token" value on dots, Base64-decoding the
 * middle segment with the URL-safe alphabet and parsing that JSON with the Gson instance it was
 * given. Writing emits only the raw token, so the payload is rebuilt on the next read.
 */
package com.galnovel.data.api.model.response.jwt;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JwtToken {

    private JwtPayload jwtPayload;

    private String token;

    /**
     * Private, so instances are created by the adapter's read method, which fills them through the
     * private setters.
     */
    private JwtToken() {}

    private void setToken(String token) {
        this.token = token;
    }

    private void setJwtPayload(JwtPayload payload) {
        this.jwtPayload = payload;
    }

    public JwtPayload getJwtPayload() {
        return jwtPayload;
    }

    public String getToken() {
        return token;
    }

    /*
     * Implementation overrides read of tokens, to extract information from jwt token.
     * JWT consists of: [Header].[Payload].[Signature], where header and payload are base64 encoded.
     * We need to decode payload and assign it separately, so we can parse it to JwtPayload object
     */
    public static class JwtTokenGsonAdapter extends TypeAdapter<JwtToken> {

        private Gson gson;

        public JwtTokenGsonAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, JwtToken value) throws IOException {
            out.beginObject();
            out.name("token");
            out.value(value.token);
            out.endObject();
        }

        @Override
        public JwtToken read(JsonReader in) throws IOException {
            // Holds the most recent property name, so the value that follows is matched against
            // it.
            String tag = null;
            JwtToken jwtToken = new JwtToken();
            in.beginObject();
            while (in.hasNext()) {
                JsonToken token = in.peek();
                if (token.equals(JsonToken.NAME)) {
                    tag = in.nextName();
                }
                if ("token".equals(tag)) {
                    in.peek();
                    String value = in.nextString();
                    jwtToken.setToken(value);
                    // For "aaa.bbb.ccc" the split gives three parts and index 1 is "bbb"; a value
                    // with no dot leaves one part and index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    String[] split = value.split("\\.");
                    String base64EncodedPayload = split[1];
                    String decoded = new String(Base64.decode(base64EncodedPayload, Base64.URL_SAFE));
                    // The Gson passed to the constructor must be able to map the decoded payload
                    // JSON onto JwtPayload.
                    JwtPayload jwtPayload = gson.fromJson(decoded, JwtPayload.class);
                    jwtToken.setJwtPayload(jwtPayload);
                } else {
                    // Values of other fields are not needed
                    in.skipValue();
                }
            }
            in.endObject();
            return jwtToken;
        }
    }

}
