package com.mob.tools.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * Stand-in for the JSON checker of the share SDK's tools library: hands the check on to gson.
 */
public class JsonValidator {

	/** True when the text is exactly one well-formed JSON value. */
	public boolean validate(String text) {
		try {
			JsonReader reader = new JsonReader(new StringReader(text));
			reader.setStrictness(Strictness.STRICT);
			new Gson().getAdapter(JsonElement.class).read(reader);
			return reader.peek() == JsonToken.END_DOCUMENT;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
