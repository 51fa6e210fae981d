// Page side of the bridge. Native reads this file, drops the // comment lines and joins the rest into one line,
// so every statement ends with a semicolon. Loaded again on every progress change: the first load wins.
// Page -> native: QuanozaJavascriptBridge.callNative(functionName, params) returns native's answer (a string).
// Native -> page: handlers registered with QuanozaJavascriptBridge.registerHandler(functionName, function (params) {}).
(function () {
    if (window.QuanozaJavascriptBridge) {
        return;
    }
    var handlers = {};
    window.QuanozaJavascriptBridge = {
        registerHandler: function (functionName, handler) {
            handlers[functionName] = handler;
        },
        callNative: function (functionName, params) {
            if (params === undefined || params === null) {
                params = '';
            } else if (typeof params !== 'string') {
                params = JSON.stringify(params);
            }
            return window.jsbridge.callFunction(JSON.stringify({functionName: functionName, params: params}));
        },
        handleMessageFromNative: function (json) {
            var message = typeof json === 'string' ? JSON.parse(json) : json;
            var handler = handlers[message.functionName];
            if (handler) {
                return handler(message.params);
            }
        }
    };
    document.dispatchEvent(new Event('QuanozaJavascriptBridgeReady'));
})();
