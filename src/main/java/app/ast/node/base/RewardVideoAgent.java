package app.ast.node.base;

import app.sdk.base.base.BaseAgent;

/** The agent for reward-video ads. */
public class RewardVideoAgent extends BaseAgent {
}
