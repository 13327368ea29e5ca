/*
 * Subclassing TypeToken keeps LinkedList<VideoItem> available at runtime, so Gson can rebuild
 * typed video lists.
 */
package com.renlavex.raz_tv.model;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class VideoListType extends TypeToken<LinkedList<VideoItem>>{

	 final VideoItem owner;

     VideoListType(VideoItem owner) {
             this.owner = owner;
     }
}
