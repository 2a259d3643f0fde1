/*
 * Base class holding one ApiService instance, which subclasses such as IFollowBiz inherit.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;

public class ICommonBiz {

	ApiService commonApi = ServiceGenerator.createRxService(ApiService.class);

}
