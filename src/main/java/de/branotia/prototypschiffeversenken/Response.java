/*
 * Pairs a tag string with a content string, both set once and read through getters.
 */
package de.branotia.prototypschiffeversenken;

public class Response {
    final String tag;
    final String content;

    public Response(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag(){
        return tag;
    }

    public String getContent(){
        return content;
    }

}
