/*
 * A count of recorder record files and their list.
 */
package com.obravia.platform.device.bean;

import java.util.List;

public class NvrRecFile {
    public int count;
    public List<RecFileInfo> files;
}
