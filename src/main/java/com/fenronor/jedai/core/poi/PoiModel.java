/*
 * Serializable model of a point of interest with public fields, converting to and from the shared
 * Poi type. toPoi and fromPoi carry id, name, type, tags, polygon, center point and algorithm
 * type, while mTag, mValue and mPriority exist only on this model. Equality and hash code depend
 * on mId alone. The static counters are shared by all instances and are advanced by the
 * conversion, comparison, hashing and string methods.
 */
package com.fenronor.jedai.core.poi;

import android.support.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import java.io.Serializable;

public class PoiModel implements Serializable {
	/**
	 * Changing this value stops earlier serialized instances from deserializing into this class.
	 */
	private static final long serialVersionUID = 5L;
	private static  int sRoundCounter;
	private static  int sStepCounter = 1;
	private static  char[] sKeyChars;
	private static  long sKeyMultiplier;
	public int mAlgorithmType;
	public long mId;
	public double mLatitude;
	public double mLongitude;
	public String mName;
	public Polygon mPolygon;
	public int mPriority;
	public String mTag;
	public String mTags;

	public String mType;
	public String mValue;
	static {
		sKeyChars = new char[0];
		sKeyMultiplier = 7145693151621236733L;
	}

	/**
	 * An mId of -1 marks a model that has no id assigned.
	 */
	public PoiModel() {
		this.mId = -1;
	}

	/**
	 * tag, value and priority are stored on the model but are not passed to Poi by toPoi.
	 */
	public PoiModel(long id, String name, String type, String tags, String tag, String value, Polygon polygon, double latitude, double longitude, int algorithmType, int priority) {
		this.mId = -1;
		this.mId = id;
		this.mName = name;
		this.mType = type;
		this.mTags = tags;
		this.mTag = tag;
		this.mValue = value;
		this.mPolygon = polygon;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.mAlgorithmType = algorithmType;
		this.mPriority = priority;
	}

	@NonNull
	public final Poi toPoi() {
		int i = sRoundCounter + 41;
		sStepCounter = i % 128;
		int parity = i % 2;
		Polygon polygon = this.mPolygon;
		if (polygon != null) {
			// the model's polygon is copied, not shared
			polygon = new Polygon(polygon);
			int i2 = sStepCounter + 41;
			sRoundCounter = i2 % 128;
			if (i2 % 2 != 0) {
			}
		}
		return new Poi(this.mId, this.mName, this.mType, this.mTags, new Point(this.mLatitude, this.mLongitude), polygon, this.mAlgorithmType);
	}

	/**
	 * Stores the reference returned by getPolygon without making its own copy and takes the
	 * center's coordinates as latitude and longitude.
	 */
	public static PoiModel fromPoi(Poi poi) {
		PoiModel poiModel = new PoiModel(poi.getId(), poi.getName(), poi.getType(), poi.getTags(), null, null, poi.getPolygon(), poi.getCenter().getLatitude(), poi.getCenter().getLongitude(), poi.getAlgorithmType(), 0);
		int i = sRoundCounter + 47;
		sStepCounter = i % 128;
		if ((i % 2 == 0 ? 89 : 93) != 89) {
			return poiModel;
		}
		try {
			int length = ((Object[]) null).length;
			return poiModel;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public String toString() {
		// Joins mId, mType and mName with two separators produced by decodeString.
		String str = this.mId + decodeString('\ub832', 7, 53).intern() + this.mType + decodeString('\u0641', 7, 60).intern() + this.mName;
		int i = (sRoundCounter + 75) % 128;
		sStepCounter = i;
		if (i % 2 == 0) {
			return str;
		}
		return str;
	}

	@Override
	public boolean equals(Object object) {
		int i = sRoundCounter + 17;
		sStepCounter = i % 128;
		if (i % 2 == 0) {
			int nullFlag;
			try {
				int length = ((Object[]) null).length;
				nullFlag = object != null ? 82 : 19;
			} catch (Throwable e) {
				throw e;
			}
			if (nullFlag != 82) {
				return false;
			}
		} else if (object == null) {
			return false;
		}
		if ((this.mId == ((PoiModel) object).mId ? 55 : 66) != 66) {
			int i2 = sRoundCounter + 29;
			sStepCounter = i2 % 128;
			int parity = i2 % 2;
			int i3 = sRoundCounter + 27;
			sStepCounter = i3 % 128;
			if (i3 % 2 == 0) {
				try {
					int length = ((Object[]) null).length;
					return true;
				} catch (Throwable e) {
					throw e;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int i = sRoundCounter + 79;
		sStepCounter = i % 128;
		int hash;
		if ((i % 2 == 0 ? 0 : 1) != 1) {
			hash = Long.valueOf(this.mId).hashCode();
			try {
				int length = ((Object[]) null).length;
			} catch (Throwable e) {
				throw e;
			}
		} else {
			hash = Long.valueOf(this.mId).hashCode();
		}
		int i2 = sStepCounter + 49;
		sRoundCounter = i2 % 128;
		int parity = i2 % 2;
		return hash;
	}

	/**
	 * Builds a string of exactly length characters, each computed from param, sKeyMultiplier and
	 * the sKeyChars entry at offset plus the character index.
	 */
	public static String decodeString(char param, int length, int offset) {
		char[] cArr = new char[length];
		int i = sStepCounter + 35;
		sRoundCounter = i % 128;
		int parity = i % 2;
		int i2 = 0;
		while ((i2 < length ? 42 : 89) != 89) {
			int i3 = sRoundCounter + 17;
			sStepCounter = i3 % 128;
			if ((i3 % 2 == 0 ? 0 : 1) != 1) {
				cArr[i2] = (char) (int) (sKeyChars[offset % i2] & i2 - sKeyMultiplier & param);
				i2 += 83;
				continue;
			}
			cArr[i2] = (char) (int) (sKeyChars[offset + i2] ^ i2 * sKeyMultiplier ^ param);
			i2++;
		}
		return new String(cArr);
	}
}
