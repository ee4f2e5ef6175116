package net.pelvevik.androidcolocator.model;

import android.content.Intent;

import net.pelvevik.androidcolocator.util.StreamingServiceResolver.StreamingService;

/**
 * Plain holder for one link to a web or streaming service, with its label, badge and intent.
 */
public class StreamingLink {
    public StreamingService service;
    public String url;
    public String name;
    public String badgeResource;
    public Intent intent;

    /**
     * Stores the given values as they are. badgeResource is a drawable name such as
     * "design_icon_facebook", not a resource id.
     */
    public StreamingLink(StreamingService service, String url, String name, String badgeResource, Intent intent) {
        this.service = service;
        this.url = url;
        this.name = name;
        this.badgeResource = badgeResource;
        this.intent = intent;
    }
}
