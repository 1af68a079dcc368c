package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A cloud storage package offered for sale.
 */
public class PackageInfo implements Serializable {
}
