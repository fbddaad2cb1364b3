/*
 * Declares a serializable rule that turns a URL string into a file name.
 */
package com.dj.SpotRemover.TrineaUtils;

import java.io.Serializable;

public interface FileNameRule extends Serializable {

	String getFileName(String url);

}
