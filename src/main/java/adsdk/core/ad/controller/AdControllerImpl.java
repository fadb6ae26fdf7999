package adsdk.core.ad.controller;

import sdk.core.service.base.registry.ad.AdController;

/** The ad module's registered service. */
public class AdControllerImpl implements AdController {
}
