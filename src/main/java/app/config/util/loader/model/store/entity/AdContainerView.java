package app.config.util.loader.model.store.entity;

/**
 * メンバーを持たないマーカーインターフェースです。
 */
public interface AdContainerView {
}
