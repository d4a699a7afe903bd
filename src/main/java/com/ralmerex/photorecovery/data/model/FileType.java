/*
 * Tags a media entry as either an image or a video.
 */
package com.ralmerex.photorecovery.data.model;

public enum FileType {
	Image,
	Video
}
