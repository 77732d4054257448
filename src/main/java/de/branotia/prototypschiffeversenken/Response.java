package de.branotia.prototypschiffeversenken;

/**
 * Immutable pair of a message tag and its content.
 */
public class Response {
    final String TAG;
    final String CONTENT;

    public Response(String tag, String content) {
        this.TAG = tag;
        this.CONTENT = content;
    }

    public String getTag(){
        return TAG;
    }

    public String getContent(){
        return CONTENT;
    }

}
