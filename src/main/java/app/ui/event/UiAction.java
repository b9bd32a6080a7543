/*
 * Marker type for UI states. Each state is a stateless final class with one shared INSTANCE, so
 * callers can match on type or identity. None of them carries data, so adding a state means adding
 * another nested class with its own INSTANCE.
 */
package app.ui.event;

public interface UiAction {

    final class IdleState implements UiAction {
        /**
         * Classes nested in an interface are implicitly public and static, so
         * UiAction.IdleState.INSTANCE is reachable without any outer instance.
         */
        public static final UiAction.IdleState INSTANCE = new UiAction.IdleState();
    }

    final class BusyState implements UiAction {
        /**
         * Creating further BusyState objects is possible, but comparing by identity only matches
         * INSTANCE.
         */
        public static final UiAction.BusyState INSTANCE = new UiAction.BusyState();
    }

    final class RetryState implements UiAction {
        public static final UiAction.RetryState INSTANCE = new UiAction.RetryState();
    }

    final class DismissState implements UiAction {
        public static final UiAction.DismissState INSTANCE = new UiAction.DismissState();
    }

    final class ConfirmState implements UiAction {
        public static final UiAction.ConfirmState INSTANCE = new UiAction.ConfirmState();
    }

    final class CancelState implements UiAction {
        public static final UiAction.CancelState INSTANCE = new UiAction.CancelState();
    }

    final class ResumeState implements UiAction {
        public static final UiAction.ResumeState INSTANCE = new UiAction.ResumeState();
    }

    final class PauseState implements UiAction {
        public static final UiAction.PauseState INSTANCE = new UiAction.PauseState();
    }

    final class LoadState implements UiAction {
        public static final UiAction.LoadState INSTANCE = new UiAction.LoadState();
    }

    final class ErrorState implements UiAction {
        public static final UiAction.ErrorState INSTANCE = new UiAction.ErrorState();
    }

    final class SkipState implements UiAction {
        public static final UiAction.SkipState INSTANCE = new UiAction.SkipState();
    }

    final class ExitState implements UiAction {
        public static final UiAction.ExitState INSTANCE = new UiAction.ExitState();
    }
}
